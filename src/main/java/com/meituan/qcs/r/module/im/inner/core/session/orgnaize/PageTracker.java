package com.meituan.qcs.r.module.im.inner.core.session.orgnaize;

import com.meituan.qcs.r.module.im.imservicepl.ImServiceImpl;
import com.meituan.qcs.r.module.toolkit.statics.LxStatics;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows one chat screen: reports its page view and disappear with the group or peer id, and
 * tells the IM service when an IM page comes to the front or leaves it.
 */
class PageTracker {

    private static final String CID = "c_qcs_im_session";

    private String pageInfoKey;
    private final Map<String, Object> params = new HashMap<>();

    void attach(Object page) {
        pageInfoKey = page.getClass().getName();
    }

    void addPageInfo() {
        params.put("page", pageInfoKey);
    }

    void pageAppear(String groupId, String peerId) {
        params.put("group_id", groupId);
        params.put("peer_id", peerId);
        LxStatics.pageView(pageInfoKey, CID, params);
        ImServiceImpl.onImPageVisible(true);
    }

    void pageDisappear() {
        LxStatics.pageDisappear(pageInfoKey, CID, params);
        ImServiceImpl.onImPageVisible(false);
    }

    void detach() {
        pageInfoKey = null;
        params.clear();
    }
}
