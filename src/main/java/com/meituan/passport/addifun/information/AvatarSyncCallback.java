/*
 * Wraps a caller's ResultCallback so that a successful avatar result, delivered as a User, is
 * merged into the stored user before the caller hears of it. onSuccess copies the avatar type,
 * avatar URL and token onto UserCenter's current user and saves it. It then updates the SSO
 * account avatar keyed by the user's mobile and hands the caller only the avatar URL string.
 */
package com.meituan.passport.addifun.information;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.converter.ResultCallback;
import com.meituan.passport.pojo.User;
import com.meituan.passport.sso.SsoHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AvatarSyncCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ResultCallback callback;
    private final FragmentActivity activity;

    public AvatarSyncCallback(FragmentActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Factory used instead of the constructor so a patch can replace what is returned; without a
     * patch it simply builds a new wrapper.
     */
    public static ResultCallback create(FragmentActivity activity, ResultCallback callback) {
        Object[] objArr = {activity, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "56e19c7ba21e06ed2bd42aae295ac71e", 4611686018427387904L)) {
            return new AvatarSyncCallback(activity, callback);
        }
        return (ResultCallback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "56e19c7ba21e06ed2bd42aae295ac71e");
    }

    @Override
    public final void onSuccess(Object bean) {
        Object[] objArr = {bean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "54a4fc28be7e4171bedec74b061b5579", 4611686018427387904L)) {
            FragmentActivity fragmentActivity = this.activity;
            ResultCallback resultCallback = this.callback;
            // The bean must be a User; any other type throws ClassCastException here.
            User user = (User) bean;
            Object[] helperArgs = {fragmentActivity, resultCallback, user};
            ChangeQuickRedirect helperRedirect = AvatarHelper.changeQuickRedirect;
            // Logic guarded by AvatarHelper's own patch entry: if that entry is patched, the
            // arguments go there and the merge below is skipped, even though this method itself is
            // unpatched.
            if (PatchProxy.isSupport(helperArgs, null, helperRedirect, true, "66e2170eef95e6cadb6fe4af31b5ac5a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(helperArgs, null, helperRedirect, true, "66e2170eef95e6cadb6fe4af31b5ac5a");
                return;
            }
            // Copy the new avatar and token into the stored user
            UserCenter center = UserCenter.getInstance((Context) fragmentActivity);
            User currentUser = center.getUser();
            // With no stored user, nothing is saved and the wrapped callback is never called, so
            // the caller gets neither success nor error.
            if (currentUser != null) {
                currentUser.avatartype = user.avatartype;
                currentUser.avatarurl = user.avatarurl;
                currentUser.token = user.token;
                center.updateUser(currentUser);
                SsoHelper.updateAccountAvatar(fragmentActivity, currentUser.mobile, currentUser.avatarurl);
                resultCallback.onSuccess(user.avatarurl);
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "54a4fc28be7e4171bedec74b061b5579");
        }
    }
}
