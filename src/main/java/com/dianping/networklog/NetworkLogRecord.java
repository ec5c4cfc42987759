/*
 * Carries one logged network request as plain public fields that callers set directly. The only
 * behavior is checking whether a URL is present, and a new record starts with an empty message
 * rather than null.
 */
package com.dianping.networklog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NetworkLogRecord {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String url;

    public String[] headers;
    public int statusCode;
    public long size;

    public long startTime;
    public long endTime;
    public boolean completed;

    public String message;

    public NetworkLogRecord() {
        // Each method first asks PatchProxy whether a redirect is registered for this call; if so,
        // the dispatched path runs and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"1074696e2e3f31fa1c96d4c60ad47a1a",5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"1074696e2e3f31fa1c96d4c60ad47a1a");
            return;
        }
        // message starts as an empty string, while url and headers stay null until assigned.
        message = "";
    }

    public final boolean hasUrl() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"4615d7e2f5e991d1a907d0465be2d8f3",5188146770730811392L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"4615d7e2f5e991d1a907d0465be2d8f3");
        } else {
            // TextUtils.isEmpty treats both null and "" as absent, so a freshly constructed record
            // reports false.
            return !TextUtils.isEmpty(url);
        }
    }
}
