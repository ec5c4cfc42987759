package com.meituan.qcs.r.module.login.impl;

import android.content.Context;

import com.meituan.qcs.r.module.login.api.baseservice.ILoginRouter;
import com.meituan.qcs.r.module.login.ui.RLoginActivity;

/**
 * The login module's {@link ILoginRouter}, registered in the service table: opens the sign-in
 * screen through its own entry points.
 */
public class LoginRouterImpl implements ILoginRouter {

    @Override
    public void goToLogin(Context context) {
        context.startActivity(RLoginActivity.createIntent(context));
    }

    /**
     * Signs in first, then opens url.
     */
    @Override
    public void gotoLogin(Context context, String url) {
        RLoginActivity.startFromWeb(context, url);
    }
}
