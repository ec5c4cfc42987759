/*
 * Receives each string emitted by the web-login stream that RLoginActivity.subscribeAuth
 * subscribes to. It treats the string as the mobile number, hands it to the activity's web routing
 * and login report, then ends the activity's token subscription. Once that subscription is ended,
 * RxJava delivers no further values to this subscriber.
 */
package com.meituan.qcs.r.module.login.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class RLoginActivity$1 implements Action1<String> {
    public static ChangeQuickRedirect redirect;
    /**
     * The activity whose private state is reached through RLoginActivity's static accessors; it is
     * held for as long as this subscriber is referenced.
     */
    public final RLoginActivity activity;

    public RLoginActivity$1(RLoginActivity rLoginActivity) {
        this.activity = rLoginActivity;
    }

    @Override
    final public void call(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        // When PatchProxy reports a replacement for this method, the call is dispatched to it and
        // the body below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c301ca54f46bdfc8117ad692372ff4ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c301ca54f46bdfc8117ad692372ff4ce");
        } else {
            // routeToWeb opens the stored webUrl only when both the URL and the web view service
            // are non-null, but it reports the login in every case.
            RLoginActivity.loginSuccessToWeb(this.activity, str);
            // The null check covers a value delivered during subscribe(), before subscribeAuth has
            // stored the returned Subscription.
            if (RLoginActivity.getTokenSubscription(this.activity) != null && !RLoginActivity.getTokenSubscription(this.activity).isUnsubscribed()) {
                RLoginActivity.getTokenSubscription(this.activity).unsubscribe();
            }
        }
    }

    public final void onLoginResult(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c301ca54f46bdfc8117ad692372ff4ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c301ca54f46bdfc8117ad692372ff4ce");
        } else {
            RLoginActivity.loginSuccessToWeb(this.activity, str);
            if (RLoginActivity.getTokenSubscription(this.activity) != null && !RLoginActivity.getTokenSubscription(this.activity).isUnsubscribed()) {
                RLoginActivity.getTokenSubscription(this.activity).unsubscribe();
            }
        }
    }
}
