/*
 * Wraps one rx.Subscriber in an Action1 so that values arriving from an Observable are forwarded
 * to UserCenter.emitLoginEvent together with that subscriber. Both the factory and call first give
 * a Robust patch the chance to take over their body.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Action bound to one rx.Subscriber; each received value is passed with it to
 * UserCenter.emitLoginEvent.
 */
public final class LoginEventAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Subscriber passed along with every value; fixed at construction.
     */
    private final rx.Subscriber event;

    public LoginEventAction(rx.Subscriber subscriber) {
        this.event = subscriber;
    }

    public static rx.functions.Action1 create(rx.Subscriber subscriber) {
        Object[] objArr = {subscriber};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "1e9b16e066404b1f1ecc425a3888f32f", 4611686018427387904L) ? (rx.functions.Action1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "1e9b16e066404b1f1ecc425a3888f32f") : new LoginEventAction(subscriber);
    }

    @Override
    public final void call(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3b46f28909bb12cbe81596fa3a72c42f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3b46f28909bb12cbe81596fa3a72c42f");
        } else {
            // The value is cast to UserCenter.LoginEvent, so a value of any other type throws
            // ClassCastException instead of being forwarded.
            UserCenter.emitLoginEvent(this.event, (UserCenter.LoginEvent) obj);
        }
    }
}
