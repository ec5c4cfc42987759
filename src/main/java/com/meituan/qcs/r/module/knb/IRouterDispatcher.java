package com.meituan.qcs.r.module.knb;

import android.content.Context;

/**
 * Hands a URL that a web page opens to the app's scheme router.
 */
public interface IRouterDispatcher {

    void dispatch(Context context, String url);
}
