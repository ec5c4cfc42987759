/*
 * Error handler for the token refresh started by SessionManager.refreshToken: a failed token
 * stream is passed to handleRefreshError, which logs out a logged-in user and reports failure with
 * the cause to the callback.
 */
package com.meituan.passport;

import rx.functions.Action1;

public final class RefreshErrorAction implements Action1 {
    private final UserCenter userCenter;
    private final SessionManager.ResultCallback callback;

    public RefreshErrorAction(UserCenter userCenter, SessionManager.ResultCallback callback) {
        this.userCenter = userCenter;
        this.callback = callback;
    }

    public static Action1 create(UserCenter userCenter, SessionManager.ResultCallback callback) {
        return new RefreshErrorAction(userCenter, callback);
    }

    @Override
    public void call(Object o) {
        SessionManager.handleRefreshError(userCenter, callback, (Throwable) o);
    }
}
