package com.meituan.qcs.r.android.moduleconfig.schema;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.meituan.qcs.r.module.knb.IRouterDispatcher;
import com.meituan.qcs.r.schema.router.QcsRouter;

/**
 * The registered IRouterDispatcher: an app link that the web service is handed goes to the scheme
 * router, which opens the page it names. Web links are left to the web service, which opens them
 * as pages itself.
 */
public class RouterDispatcherImpl implements IRouterDispatcher {

    @Override
    public void dispatch(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url) || URLUtil.isNetworkUrl(url)) {
            return;
        }
        QcsRouter.route(context, Uri.parse(url));
    }
}
