/*
 * Stand-in for the passport (account) SDK's single sign-on store, the accounts it shares with the
 * maker's other apps on the phone (a host): here the avatar of each account, by mobile number, in
 * the SDK's preferences.
 */
package com.meituan.passport.sso;

import android.content.Context;
import android.text.TextUtils;

public final class SsoHelper {

    private static final String PREFS = "passport_sso_accounts";

    private SsoHelper() {
    }

    public static void updateAccountAvatar(Context context, String mobile, String avatarUrl) {
        if (context == null || TextUtils.isEmpty(mobile)) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("avatar_" + mobile, avatarUrl).apply();
    }
}
