package com.meituan.qcs.r.module.im.inner.core.session.orgnaize;

import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;

/**
 * Message views of the fleet chat: a tap on a sender opens the sender's detail page through the
 * screen.
 */
public class OrganizeChatICommonAdapter implements ICommonAdapter {

    private final OrganizeChatFragment fragment;

    public OrganizeChatICommonAdapter(OrganizeChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onAvatarClick(String uid) {
        fragment.onAvatarClick(uid);
        return true;
    }
}
