/*
 * Stand-in for the passport (account) SDK's resume step that finishes a sign-in the server held
 * back for a confirmation (see ResumeHandler: the stand-in server holds none back).
 */
package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.converter.ResultCallback;

public class LoginResumeHandler extends ResumeHandler {

    public LoginResumeHandler(FragmentActivity activity, ResultCallback callback, ResultCallback loginCallback) {
    }
}
