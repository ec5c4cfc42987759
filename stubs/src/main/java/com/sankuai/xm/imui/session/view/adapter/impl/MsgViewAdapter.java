/*
 * Stands in for the IM UI SDK's default adapter of the message views.
 */
package com.sankuai.xm.imui.session.view.adapter.impl;

import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.IMsgViewAdapter;

public class MsgViewAdapter implements IMsgViewAdapter {

    @Override
    public ICommonAdapter getCommonAdapter() {
        return null;
    }
}
