/*
 * Supplies KNB settings to the module behind IKnbConfig by reading fields of the config held by
 * the ConfigManager singleton. Nothing is cached, so each call reflects whatever config is current
 * at that moment. Every method first asks PatchProxy whether a patch covers it and, if so, returns
 * the patched result in place of the normal body.
 */
package com.meituan.qcs.r.android.moduleconfig.knb;

import android.text.TextUtils;

import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.knb.IKnbConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class KnbConfigImpl implements IKnbConfig {
    /**
     * Static patch hook handed to PatchProxy by every method below; being static, one assignment
     * affects all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final boolean isKnbEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KnbConfigImpl.changeQuickRedirect;
        // The empty argument array and this instance let PatchProxy match a patch for this
        // no-argument method; a hit skips the config read entirely.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "653e050730e47bfa84a2a5fe2bd0a1a0", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "653e050730e47bfa84a2a5fe2bd0a1a0")).booleanValue();
        }
        return ConfigManager.getInstance().getConfig().knbEnabled;
    }

    @Override
    public final int getKnbLevel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KnbConfigImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d98910c953900108031b538fe9503463", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d98910c953900108031b538fe9503463")).intValue();
        }
        // The raw int from the config is passed through with no range check, so callers see
        // whatever level the config holds.
        return ConfigManager.getInstance().getConfig().knbLevel;
    }

    @Override
    public final boolean isKnbStrategyThree() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KnbConfigImpl.changeQuickRedirect;
        // True only when the config's knbStrategy is exactly 3; any other value, including 0,
        // yields false.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "54b92984cff603c4497cc3314af77a70", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "54b92984cff603c4497cc3314af77a70")).booleanValue() : ConfigManager.getInstance().getConfig().knbStrategy == 3;
    }

    @Override
    public final Map<String, String> getExtraParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KnbConfigImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f3360958f3670406bdfa93688ef3d863", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f3360958f3670406bdfa93688ef3d863");
        }
        // A new map is built on every call, so a caller may modify the result without affecting
        // later calls.
        HashMap hashMap = new HashMap();
        // Only the citytravel flavor reports an app name
        if (TextUtils.equals("roc", "citytravel")) {
            hashMap.put("appName", "citytravel");
        }
        return hashMap;
    }
}
