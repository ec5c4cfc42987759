/*
 * Stand-in for the web container's core SDK (ehcore): one web page of a page fragment. It builds
 * the title bar, the load progress bar, the WebView and the load error view, opens the URL with
 * the app's common parameters (com.sankuai.meituan.android.knb.x's environment) and the request
 * headers, and carries the page bridge.
 */
package com.sankuai.ehcore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dianping.titans.js.JsBridge;
import com.dianping.titans.ui.e;
import com.dianping.titans.widget.b;
import com.sankuai.meituan.android.knb.x;

import java.util.HashMap;
import java.util.Map;

public final class WebPage {

    private final Fragment fragment;
    private final Map<String, String> headers = new HashMap<>();
    private e uiConfig = new e();
    private b titleBar;
    private ProgressBar progressBar;
    private WebView webView;
    private View errorView;
    private JsBridge bridge;

    WebPage(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Headers sent with every page load; added to the earlier ones.
     */
    public void a(Map<String, String> headers) {
        this.headers.putAll(headers);
    }

    /**
     * The look of the title bar and the load states; set before the view is made.
     */
    public void a(e uiConfig) {
        this.uiConfig = uiConfig;
    }

    /**
     * Back: to the previous page, or the screen closes when there is none.
     */
    public void f() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public b getTitleBar() {
        return titleBar;
    }

    View createView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = uiConfig.r != null ? uiConfig.r : new b(context);
        if (uiConfig.b != 0) {
            titleBar.getBackButton().setImageResource(uiConfig.b);
        }
        titleBar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                f();
            }
        });
        root.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        if (uiConfig.g != 0) {
            progressBar.setProgressDrawable(context.getResources().getDrawable(uiConfig.g, context.getTheme()));
        }
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        if (fragment.getActivity() != null) {
            bridge = new JsBridge(fragment.getActivity(), webView);
            webView.addJavascriptInterface(bridge, JsBridge.NAME);
        }
        content.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (uiConfig.h != 0) {
            errorView = LayoutInflater.from(context).inflate(uiConfig.h, content, false);
            errorView.setVisibility(View.GONE);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setVisibility(View.GONE);
                    webView.reload();
                }
            });
            content.addView(errorView);
        }
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /**
     * Opens another URL in the page.
     */
    public void loadUrl(String url) {
        load(url);
    }

    /**
     * Opens the URL; an http(s) URL gets the app's common parameters added to its query.
     */
    void load(String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(withCommonParams(url), headers);
    }

    private static String withCommonParams(String url) {
        if (!URLUtil.isNetworkUrl(url) || x.environment == null) {
            return url;
        }
        Map<String, String> params = x.environment.getCommonParams();
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!TextUtils.isEmpty(param.getValue()) && uri.getQueryParameter(param.getKey()) == null) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (bridge != null) {
            bridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    void onDestroy() {
        if (bridge != null) {
            bridge.onDestroy();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    private final class PageClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame() && errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    private final class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            titleBar.setTitle(title);
        }
    }
}
