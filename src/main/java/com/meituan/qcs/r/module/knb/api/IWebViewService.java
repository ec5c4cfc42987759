package com.meituan.qcs.r.module.knb.api;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * Opens web pages in the app. Registered in the ServiceLoader table (WebViewServiceImp). The
 * defaults are the names other callers use for the same calls.
 */
public interface IWebViewService {

    /** Opens the URL and hands it to background detection and the scheme router. */
    void handleUrl(Context context, @NonNull String url);

    /** Opens an http(s) URL in the web screen; any other URL is only logged. */
    void openUrl(Context context, @NonNull String url);

    void openWebPage(Context context, @NonNull String url);

    /** The intent of the web screen for the URL. */
    Intent createIntent(Context context, @NonNull String url);

    /** A web page fragment for the URL. */
    Fragment createFragment(@NonNull String url);

    default void openWebView(Context context, @NonNull String url) {
        openUrl(context, url);
    }

    default void startWebView(Context context, @NonNull String url) {
        openUrl(context, url);
    }

    default void open(Context context, @NonNull String url) {
        openUrl(context, url);
    }

    default Intent getWebViewIntent(Context context, @NonNull String url) {
        return createIntent(context, url);
    }
}
