/*
 * Supplies the subscribe-time logic for an rx.Observable of login results: when a subscriber
 * arrives, call hands it, together with the UserCenter and the WeakReference captured at creation,
 * to UserCenter.subscribeLogin. Both create and call first check PatchProxy and let a supported
 * patch replace their body.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public final class LoginResultAction implements rx.Observable.OnSubscribe {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Weak reference supplied by the caller and passed unchanged to subscribeLogin on each
     * subscription; this class never dereferences it itself.
     */
    private final WeakReference centerRef;
    /**
     * Strong reference, so the UserCenter stays reachable for as long as this OnSubscribe does.
     */
    private final UserCenter userCenter;

    public LoginResultAction(UserCenter userCenter, WeakReference weakReference) {
        this.userCenter = userCenter;
        this.centerRef = weakReference;
    }

    public static rx.Observable.OnSubscribe create(UserCenter userCenter, WeakReference weakReference) {
        Object[] objArr = {userCenter, weakReference};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b8baf4e9a14d405a0a8463b09051fc04", 4611686018427387904L) ? (rx.Observable.OnSubscribe) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b8baf4e9a14d405a0a8463b09051fc04") : new LoginResultAction(userCenter, weakReference);
    }

    @Override
    public final void call(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "db8e662c6faa2e8fcf63254a7bcf5057", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "db8e662c6faa2e8fcf63254a7bcf5057");
        } else {
            // The value is cast to rx.Subscriber, so any other type throws ClassCastException here.
            UserCenter.subscribeLogin(this.userCenter, this.centerRef, (rx.Subscriber) obj);
        }
    }
}
