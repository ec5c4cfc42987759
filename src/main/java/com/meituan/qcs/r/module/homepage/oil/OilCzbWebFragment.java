/*
 * Creates a KNB web fragment whose url travels in its arguments. goBack chooses between stepping
 * back in the page's history and closing the screen.
 */
package com.meituan.qcs.r.module.homepage.oil;

import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.meituan.qcs.r.module.knb.KnbArguments;
import com.meituan.qcs.r.module.knb.view.KNBFragment;

/**
 * The fuel-station web page; back goes back in the page's history, else closes the screen.
 */
public final class OilCzbWebFragment extends KNBFragment {

    public static OilCzbWebFragment newInstance(@NonNull String url) {
        OilCzbWebFragment fragment = new OilCzbWebFragment();
        fragment.setArguments(KnbArguments.create(url));
        return fragment;
    }

    public void goBack() {
        // A missing handler or WebView is treated like an empty history, so the screen is closed
        // instead.
        WebView webView = getWebHandler() == null ? null : getWebHandler().getWebView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (getActivity() != null) {
            // Reached when there is no history to go back to; a fragment that is already detached
            // does nothing.
            getActivity().finish();
        }
    }
}
