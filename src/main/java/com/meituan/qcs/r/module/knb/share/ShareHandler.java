package com.meituan.qcs.r.module.knb.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dianping.titans.js.JsCallback;
import com.dianping.titansmodel.ShareResult;
import com.dianping.titansmodel.apimodel.ShareParams;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;

/**
 * Shares what a web page asks to share through the system share sheet.
 */
public class ShareHandler {

    /**
     * Opens the share sheet for the event's title and address, then answers the page. An event
     * without an address, or one that comes before the app has a context, fails.
     */
    public void onShareEvent(ShareEvent event) {
        if (event == null || event.callback == null) {
            return;
        }
        ShareParams params = event.params;
        Context context = AppContextHolder.context;
        if (params == null || TextUtils.isEmpty(params.url) || context == null) {
            event.callback.failCallback(new ShareResult());
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, params.title);
        send.putExtra(Intent.EXTRA_TEXT, params.url);
        Intent chooser = Intent.createChooser(send, params.title);
        // The application context has no task of its own.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
        event.callback.successCallback(new ShareResult());
    }

    /**
     * One share call of a web page: what to share and the callback that answers the page.
     */
    public static final class ShareEvent {

        public final ShareParams params;
        public final JsCallback<ShareResult> callback;

        public ShareEvent(ShareParams params, JsCallback<ShareResult> callback) {
            this.params = params;
            this.callback = callback;
        }
    }
}
