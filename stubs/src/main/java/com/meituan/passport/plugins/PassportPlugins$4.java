/*
 * Stand-in for the passport (account) SDK's adapter that lends the risk-verify SDK the
 * fingerprint of its fingerprint hook.
 */
package com.meituan.passport.plugins;

import com.meituan.android.yoda.plugins.FingerPrintProvider;

import java.io.IOException;

public final class PassportPlugins$4 implements FingerPrintProvider {

    private final PassportPlugins plugins;

    public PassportPlugins$4(PassportPlugins plugins) {
        this.plugins = plugins;
    }

    @Override
    public String getFingerPrint() {
        FingerPrintHook hook = plugins.fingerPrintHook.get();
        try {
            return hook == null ? null : hook.syncRequestfingerPrint();
        } catch (IOException e) {
            return null;
        }
    }
}
