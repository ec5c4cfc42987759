/*
 * Stand-in for the passport (account) SDK's chain of request handlers: each handler hands what it
 * does not handle to the next.
 */
package com.meituan.passport.handler;

public abstract class HandlerChain {

    public HandlerChain next;
}
