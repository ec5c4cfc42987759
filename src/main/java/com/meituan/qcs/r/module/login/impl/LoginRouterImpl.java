package com.meituan.qcs.r.module.login.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.login.api.baseservice.ILoginRouter;

/**
 * The login module's {@link ILoginRouter}, registered in the service table.
 */
public class LoginRouterImpl implements ILoginRouter {

    /** The sign-in screen, named here so this router needs no reference to its class. */
    private static final String LOGIN_ACTIVITY = "com.meituan.qcs.r.module.login.ui.RLoginActivity";

    /**
     * From an Activity, the sign-in screen replaces the whole task; CLEAR_TASK only takes effect
     * together with NEW_TASK. From any other context, NEW_TASK is needed to start an Activity at
     * all.
     */
    @Override
    public void goToLogin(Context context) {
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        if (context instanceof Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the sign-in screen in a new task; after a web sign-in it opens url (extras from_web
     * and web_url, which the sign-in screen reads).
     */
    @Override
    public void gotoLogin(Context context, String url) {
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_web", true);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }
}
