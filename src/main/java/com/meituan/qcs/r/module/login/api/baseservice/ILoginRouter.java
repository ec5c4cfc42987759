package com.meituan.qcs.r.module.login.api.baseservice;

import android.content.Context;

/**
 * Opens the sign-in screen from other modules.
 */
public interface ILoginRouter {

    void goToLogin(Context context);

    /**
     * Signs in first, then opens url.
     */
    void gotoLogin(Context context, String url);
}
