package com.meituan.qcs.r.module.knb.api;

import android.content.Context;

/**
 * Opens web pages of the app.
 */
public interface IWebViewService {

    void openUrl(Context context, String url);
}
