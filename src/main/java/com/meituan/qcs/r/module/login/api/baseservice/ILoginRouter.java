package com.meituan.qcs.r.module.login.api.baseservice;

import android.content.Context;

/**
 * Opens the sign-in screen.
 */
public interface ILoginRouter {

    /**
     * Signs in first, then opens url.
     */
    void gotoLogin(Context context, String url);
}
