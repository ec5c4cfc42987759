/*
 * Supplies the passport fingerprint plugin with a fingerprint string from the login module's
 * environment config. The constructor reads that config once from LoginModuleInstance, and
 * syncRequestfingerPrint reads the stored copy on each call.
 */
package com.meituan.qcs.r.module.login.passport.hook;

import com.meituan.passport.plugins.FingerPrintHook;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.login.impl.LoginModuleInstance;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class FingerPrintHookImpl extends FingerPrintHook {

    /**
     * Redirect slot passed to PatchProxy.isSupport. When that call reports a redirect, each method
     * hands the call to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ILoginModule.LoginEnvConfig mLoginEnvConfig;

    public FingerPrintHookImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d176edcfc6ecfc360a8625505e1f0573",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d176edcfc6ecfc360a8625505e1f0573");
        } else {
            mLoginEnvConfig = LoginModuleInstance.getInstance().getCallback();
        }
    }

    @Override
    public String syncRequestfingerPrint() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92d99fde17f9eb3b796f75dd7d097ab1",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "92d99fde17f9eb3b796f75dd7d097ab1");
        }
        // If no config was available at construction, the result is an empty string rather than
        // null. Otherwise getFingerPrint's value is returned unchanged.
        return null == mLoginEnvConfig ? "" : mLoginEnvConfig.getFingerPrint();
    }
}
