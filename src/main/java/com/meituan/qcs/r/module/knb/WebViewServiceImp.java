/*
 * Implements the web-view service: it opens URLs in WebViewActivity and builds intents and
 * fragments that host a page. handleUrl runs three steps in order. It opens the page if the URL is
 * a network URL, runs background detection on the URL, then hands the URL to a router dispatcher.
 * That dispatcher is looked up once from ServiceLocator. openWebPage performs only the first step.
 */
package com.meituan.qcs.r.module.knb;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.webkit.URLUtil;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.knb.view.KNBFragment;
import com.meituan.qcs.r.module.knb.view.WebViewActivity;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.robust.ChangeQuickRedirect;

public class WebViewServiceImp implements IWebViewService {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "WebViewServiceImp";

    /**
     * Resolved once when the class loads and shared by every instance; if the lookup gives null,
     * dispatchScheme reports that instead of dispatching.
     */
    private static final IRouterDispatcher routerDispatcher =
            ServiceLocator.getService(IRouterDispatcher.class);

    @Override
    public final void handleUrl(Context context, @NonNull String url) {
        // A null context ends handling before any step, so detection and dispatch are skipped too.
        if (null == context) {
            return;
        }
        openUrl(context, url);
        checkBackground(url);
        dispatchScheme(context, url);
    }

    @Override
    public final void openWebPage(Context context, @NonNull String url) {
        openUrl(context, url);
    }

    public final void openUrl(Context context, @NonNull String url) {
        // URLUtil.isNetworkUrl accepts only http and https URLs; any other URL, such as a custom
        // scheme, is just logged together with the app's background state.
        if (URLUtil.isNetworkUrl(url)) {
            WebViewActivity.start(context, url);
        } else {
            Logger.log(TAG, "open page url:" + url
                    + " isBackground:" + ActivityTracker.getInstance().isBackground);
        }
    }

    private void checkBackground(@NonNull String url) {
        try {
            BackgroundDetector.getInstance().detect(url);
        } catch (Error e) {
            Logger.log(TAG, "后台检测出问题了:" + e.getMessage());
            CarrierLogger.report("knb_web", "background_detect", "出问题了:" + e.getMessage());
        }
    }

    private void dispatchScheme(Context context, @NonNull String url) {
        if (routerDispatcher != null) {
            routerDispatcher.dispatch(context, url);
        } else {
            CarrierLogger.report("knb_web", "dispatch_scheme", "error info,dispatcher is null");
        }
    }

    @Override
    public final Intent createIntent(Context context, @NonNull String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // No network-URL check is made here, unlike openUrl, so any string is placed under the
        // "extra_url" key.
        intent.putExtra("extra_url", url);
        return intent;
    }

    @Override
    public final Fragment createFragment(@NonNull String url) {
        return KNBFragment.newInstance(url);
    }
}
