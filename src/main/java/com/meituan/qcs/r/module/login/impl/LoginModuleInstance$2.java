/*
 * Delayed task that LoginModuleInstance posts to log the current user out with an empty string
 * argument. It is the final step after a token change, a successful password change or a phone
 * binding is detected.
 */
package com.meituan.qcs.r.module.login.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginModuleInstance$2 implements Runnable {
    public static ChangeQuickRedirect redirect;
    public final LoginModuleInstance instance;

    public LoginModuleInstance$2(LoginModuleInstance instance) {
        this.instance = instance;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "13f424747bd762aeb2ae20f79e6bc8b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "13f424747bd762aeb2ae20f79e6bc8b3");
        } else {
            LoginHelper.logout("");
        }
    }
}
