package com.meituan.qcs.r.module.flutter.statics;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.plugins.bean.LxEventBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the analytics of one Flutter page: attached to the page's host, it reports page view
 * and disappear and the events the page sends.
 */
public abstract class AbsFlutterLxReporter {

    /**
     * Page-info key of the page: the host's class name once attached.
     */
    protected String mPageInfoKey = "";

    /**
     * Parameters the Flutter page gave, sent with page view and disappear.
     */
    protected Map<String, Object> flutterParams = new HashMap<>();

    public void attach(Object host) {
        if (host != null) {
            mPageInfoKey = host.getClass().getName();
        }
    }

    public abstract void attach(Object host, String cid);

    public abstract void handleLxEvent(@NonNull LxEventBean event);

    public abstract void pageView();

    public abstract void pageDisappear();

    public abstract String getPageCid();
}
