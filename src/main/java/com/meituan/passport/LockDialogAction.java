/*
 * Adapts a lock request into an RxJava subscription source: each subscription asks
 * SessionManager.subscribeLockDialog to show the lock dialog and forwards that dialog's single
 * result notification to the subscriber.
 */
package com.meituan.passport;

import rx.Observable;
import rx.Subscriber;

public final class LockDialogAction implements Observable.OnSubscribe {
    private final SessionManager manager;
    private final SessionManager.LockRequest lockInfo;

    public LockDialogAction(SessionManager manager, SessionManager.LockRequest lockInfo) {
        this.manager = manager;
        this.lockInfo = lockInfo;
    }

    public static Observable.OnSubscribe create(SessionManager manager, SessionManager.LockRequest lockInfo) {
        return new LockDialogAction(manager, lockInfo);
    }

    @Override
    public void call(Object o) {
        SessionManager.subscribeLockDialog(manager, lockInfo, (Subscriber) o);
    }
}
