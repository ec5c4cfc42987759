/*
 * Listens to passport login events on behalf of RLoginActivity. On a login event it stores the
 * user on the activity, gives its id, token and mobile to the activity's AuthNetworkClient, then
 * opens the homepage and reports the login. Errors are only logged.
 */
package com.meituan.qcs.r.module.login.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.passport.UserCenter;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RLoginActivity$2 extends ApiCallback<UserCenter.LoginEvent> {
    public static ChangeQuickRedirect redirect;
    /**
     * The activity whose user, auth client and routing are driven through RLoginActivity's static
     * accessors.
     */
    public final RLoginActivity activity;

    public RLoginActivity$2(RLoginActivity rLoginActivity) {
        this.activity = rLoginActivity;
    }

    @Override
    public final void onSuccess(@Nullable UserCenter.LoginEvent event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "91e7d71341933d3a659c5a2068909be1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "91e7d71341933d3a659c5a2068909be1");
        } else if (event.type == UserCenter.LoginEventType.login) {
            Logger.info(RLoginActivity.getTag(), "passport loginSuccess");
            // The user must be stored first, because the next lines read it back through getUser.
            RLoginActivity.setUser(this.activity, event.user);
            // The token is set before routeToHomepage runs, so the auth client already holds this
            // user's credentials when the main screen is started.
            RLoginActivity.getAuthNetwork(this.activity).setToken(RLoginActivity.getUser(this.activity).id, RLoginActivity.getUser(this.activity).token, RLoginActivity.getUser(this.activity).mobile);
            RLoginActivity rLoginActivity = this.activity;
            RLoginActivity.routeToHomepage(rLoginActivity, RLoginActivity.getUser(rLoginActivity).mobile);
        }
    }

    @Override
    public final void onError(@NonNull ApiException exception) {
        Object[] objArr = {exception};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "48d42af0a1c8596150217de5593c70b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "48d42af0a1c8596150217de5593c70b6");
            return;
        }
        // Failures are only logged with their code and message; nothing is routed and no login
        // report is sent.
        Logger.error(RLoginActivity.getTag(), "loginEvent onFailed errcode:" + exception.code + ",errmsg:" + exception.msg);
    }
}
