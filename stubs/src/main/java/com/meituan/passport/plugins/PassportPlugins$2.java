/*
 * Stand-in for the passport (account) SDK's adapter that lends the risk-verify SDK the call
 * factory of its network hook.
 */
package com.meituan.passport.plugins;

import com.meituan.android.yoda.plugins.NetworkPlugin;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class PassportPlugins$2 implements NetworkPlugin.Provider {

    private final PassportPlugins plugins;

    public PassportPlugins$2(PassportPlugins plugins) {
        this.plugins = plugins;
    }

    @Override
    public RawCall.Factory getCallFactory() {
        RestAdapterHook hook = plugins.restAdapterHook.get();
        return hook == null ? null : hook.getCallFactory();
    }
}
