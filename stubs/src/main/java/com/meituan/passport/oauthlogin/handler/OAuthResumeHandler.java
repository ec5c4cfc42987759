/*
 * Stand-in for the passport (account) SDK's resume step that finishes a bind after the second
 * verification the server asked for, with SecondVerifyBindService (see ResumeHandler: the stand-in
 * server asks for none).
 */
package com.meituan.passport.oauthlogin.handler;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.converter.ResultCallback;
import com.meituan.passport.handler.resume.ResumeHandler;

public class OAuthResumeHandler extends ResumeHandler {

    public OAuthResumeHandler(FragmentActivity activity, ResultCallback callback, ResultCallback bindCallback) {
    }
}
