/*
 * Success handler for the token refresh started by SessionManager.refreshToken. It captures the
 * status code, user center, callback and activity when the refresh is subscribed. It then hands
 * each emitted string, either a real token or the invalid-token mark, to handleRefreshResult,
 * which decides whether to store the token, report to the callback or wait for a new login.
 */
package com.meituan.passport;

import android.app.Activity;

import rx.functions.Action1;

public final class TokenResultAction implements Action1 {
    private final SessionManager manager;
    private final int code;
    private final UserCenter userCenter;
    private final SessionManager.ResultCallback callback;
    private final Activity activity;

    public TokenResultAction(SessionManager manager, int code, UserCenter userCenter, SessionManager.ResultCallback callback, Activity activity) {
        this.manager = manager;
        this.code = code;
        this.userCenter = userCenter;
        this.callback = callback;
        this.activity = activity;
    }

    public static Action1 create(SessionManager manager, int code, UserCenter userCenter, SessionManager.ResultCallback callback, Activity activity) {
        return new TokenResultAction(manager, code, userCenter, callback, activity);
    }

    @Override
    public void call(Object o) {
        SessionManager.handleRefreshResult(manager, code, userCenter, callback, activity, (String) o);
    }
}
