/*
 * Stand-in for the passport (account) SDK's builder of a handler chain: the handlers in the order
 * they are added; head is the first.
 */
package com.meituan.passport.handler.chain;

import com.meituan.passport.handler.HandlerChain;

public final class HandlerChainBuilder {

    public HandlerChain head;
    private HandlerChain tail;

    public static HandlerChainBuilder create() {
        return new HandlerChainBuilder();
    }

    public HandlerChainBuilder add(HandlerChain handler) {
        if (head == null) {
            head = handler;
        } else {
            tail.next = handler;
        }
        tail = handler;
        return this;
    }
}
