/*
 * Stands in for the IM UI SDK's adapter of the message views of a session.
 */
package com.sankuai.xm.imui.session.view.adapter;

public interface IMsgViewAdapter {

    /**
     * The common behaviour of the message views, or null for the SDK's own.
     */
    ICommonAdapter getCommonAdapter();
}
