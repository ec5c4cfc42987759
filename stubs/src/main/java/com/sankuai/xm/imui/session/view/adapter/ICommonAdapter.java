/*
 * Stands in for the IM UI SDK's common behaviour of message views: what a tap on a sender's
 * avatar does.
 */
package com.sankuai.xm.imui.session.view.adapter;

public interface ICommonAdapter {

    /**
     * A tap on the avatar of the sender uid; true when handled.
     */
    boolean onAvatarClick(String uid);
}
