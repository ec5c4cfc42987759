package com.meituan.qcs.r.module.knb.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens web pages in the app's web container.
 */
public interface IWebViewService {

    /**
     * The intent that opens the given page in the web container.
     */
    Intent createIntent(Context context, String url);

    default Intent getWebViewIntent(Context context, String url) {
        return createIntent(context, url);
    }
}
