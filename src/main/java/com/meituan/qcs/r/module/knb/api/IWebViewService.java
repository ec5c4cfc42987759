package com.meituan.qcs.r.module.knb.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens web pages in the app.
 */
public interface IWebViewService {

    Intent createIntent(Context context, String url);
}
