/*
 * Handles a new token string: it stores it on the current user of a UserCenterImpl, mirrors that
 * user into SSO storage, and announces the change. Robust patch checks guard this action, the
 * impl's update and two SsoHelper steps; a supported patch replaces just that step. Once the token
 * is set, an update LoginEvent goes to the shared loginEventSubject, tokenSubject receives null,
 * and UserBroadcaster sends the user with code 1.
 */
package com.meituan.passport;

import android.content.Context;

import com.meituan.passport.plugins.TokenEncryptor;
import com.meituan.passport.pojo.User;
import com.meituan.passport.sso.SsoHelper;
import com.meituan.passport.utils.Logger;
import com.meituan.passport.utils.UserBroadcaster;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TokenUpdateAction implements rx.functions.c_2 {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Impl whose user and tokenSubject are changed; the user is read at call time, so whichever
     * user is current then gets the token.
     */
    private final UserCenterImpl userCenterImpl;

    public TokenUpdateAction(UserCenterImpl userCenterImpl) {
        this.userCenterImpl = userCenterImpl;
    }

    public static rx.functions.c_2 create(UserCenterImpl userCenterImpl) {
        Object[] objArr = {userCenterImpl};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6a482b3f118deffa2eee17a37916ee63", 4611686018427387904L) ? (rx.functions.c_2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6a482b3f118deffa2eee17a37916ee63") : new TokenUpdateAction(userCenterImpl);
    }

    @Override
    public final void call(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4b102b2c73a76a3708b5fe80bb227b61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4b102b2c73a76a3708b5fe80bb227b61");
            return;
        }
        UserCenterImpl impl = this.userCenterImpl;
        // The value must be a String; any other type throws ClassCastException before any state
        // changes.
        String token = (String) obj;
        Object[] updateArgs = {token};
        ChangeQuickRedirect implRedirect = UserCenterImpl.quickRedirect;
        // A patch handling the impl's token update returns here, so this method then writes no SSO
        // data and sends no event or broadcast.
        if (PatchProxy.isSupport(updateArgs, impl, implRedirect, false, "92da45222014e10afa8cd2803b02a49f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(updateArgs, impl, implRedirect, false, "92da45222014e10afa8cd2803b02a49f");
            return;
        }
        // With no current user there is nothing to update, and returning early means listeners
        // never get an update event carrying a null user.
        if (impl.user == null) {
            Logger.log("UserCenterImpl.updateToken", "user is null", "return");
            return;
        }
        impl.user.token = token;
        // The new token is masked as *** in the log.
        Logger.log("UserCenterImpl.updateToken", "token updates successfully, the new token is : ", "***");
        Context context = UserCenterImpl.context;
        User user = impl.user;
        Object[] ssoArgs = {context, user};
        ChangeQuickRedirect ssoRedirect = SsoHelper.quickRedirect;
        // A patch here replaces both syncUser and the token write below, but the event and
        // broadcast after this block still run.
        if (PatchProxy.isSupport(ssoArgs, null, ssoRedirect, true, "1b07ca6683046abc3d304223b565437d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(ssoArgs, null, ssoRedirect, true, "1b07ca6683046abc3d304223b565437d");
        } else {
            SsoHelper.syncUser(context, user);
            Object[] ssoTokenArgs = {context, user};
            ChangeQuickRedirect ssoTokenRedirect = SsoHelper.quickRedirect;
            if (PatchProxy.isSupport(ssoTokenArgs, null, ssoTokenRedirect, true, "b6abbc90b72157c87bae96508b0b431e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(ssoTokenArgs, null, ssoTokenRedirect, true, "b6abbc90b72157c87bae96508b0b431e");
            } else if (user != null) {
                // The shared store receives the encrypted token; the plain token stays on the user
                // object.
                TokenEncryptor encryptor = new TokenEncryptor();
                com.meituan.android.cipstorage.q storage = SsoHelper.getStorage(context);
                // Only refresh the shared SSO token when it belongs to the same user
                if (storage != null && storage.a("KEY_PASSPORT_USER_ID", com.meituan.android.cipstorage.u.f)
                        && storage.b("KEY_PASSPORT_USER_ID", 0L) == user.id) {
                    boolean tokenSaved = storage.a("KEY_PASSPORT_USER_TOKEN", encryptor.encrypt(user.token));
                    Logger.log("SSOSharePrefrenceHelper.updateSSOToken",
                            "updateToken, token:***", String.valueOf(tokenSaved));
                    // The clock is read again for the log, so the logged time can differ slightly
                    // from the one stored.
                    boolean timeSaved = storage.a("KEY_PASSPORT_LAST_UPDATE_TIME", System.currentTimeMillis());
                    Logger.log("SSOSharePrefrenceHelper.updateSSOToken",
                            "tokenUpdateTime, time:" + System.currentTimeMillis(), String.valueOf(timeSaved));
                } else {
                    // Covers null storage, a missing id key, or another user's id: saveToken
                    // receives both the token and the user id.
                    SsoHelper.saveToken(context, user.token, user.id);
                }
            }
        }
        // Published on the static UserCenterImpl.userCenter subject, so every subscriber of that
        // subject sees the update.
        UserCenter.LoginEvent event = new UserCenter.LoginEvent(UserCenter.LoginEventType.update, impl.user);
        UserCenterImpl.userCenter.loginEventSubject.onNext(event);
        // tokenSubject emits null rather than the token, signalling only that a change happened.
        impl.tokenSubject.onNext(null);
        // The broadcast goes out last, after the SSO write and the in-process events.
        UserBroadcaster.broadcast(UserCenterImpl.context, impl.user, 1);
    }
}
