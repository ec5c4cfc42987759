package com.meituan.qcs.r.module.login.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginService;
import com.meituan.qcs.r.module.login.ui.RLoginActivity;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;

/**
 * Signs the driver out when the account changed elsewhere (new token, new password or phone):
 * logs out through the login service and, once the back end has answered, opens the sign-in screen
 * with the reason as its toast.
 */
public final class LoginHelper {

    private static final String TAG = "LoginHelper";

    private LoginHelper() {
    }

    public static void logout(final String reason) {
        ILoginService loginService = ServiceLocator.getService(ILoginService.class);
        if (loginService == null) {
            Logger.e(TAG, "logout, but loginService is null");
            return;
        }
        loginService.logout().subscribe(new NetworkCallbacks<Object>() {
            @Override
            public void onResponse(@Nullable Object data) {
                RLoginActivity.startWithToast(AppContextHolder.context, reason);
            }

            @Override
            public void onFailed(@NonNull ApiException e) {
                Logger.e(TAG, "logout failed: " + e.code + " " + e.msg);
            }
        });
    }
}
