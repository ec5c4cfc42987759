/*
 * Static checks that decide whether Flutter pages are used. A business type counts as whitelisted
 * only if it appears in the config's flutterWhitelist. The global switch is fixed on, and the
 * workbench switch is delegated to WorkbenchConfig.
 */
package com.meituan.qcs.r.android.moduleconfig.flutter;

import com.meituan.qcs.r.android.smart.SmartComponent;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.workbenconfig.WorkbenchConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class FlutterConfigUtil {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * The result comes only from isInConfigList; for example, with flutterWhitelist ["a", "b"],
     * "b" gives true and "c" gives false.
     */
    public static boolean isWhitelisted(String businessType) {
        Object[] objArr = {businessType};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ac47e47d8460ef00f6a3931a2f8ec8d8", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ac47e47d8460ef00f6a3931a2f8ec8d8")).booleanValue();
        }
        new SmartComponent();
        if (isInConfigList(businessType)) {
            return true;
        }
        return false;
    }

    private static boolean isInConfigList(String snowForm) {
        Object[] objArr = {snowForm};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "873f1c32257c7457ca77cd97f811660a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "873f1c32257c7457ca77cd97f811660a")).booleanValue();
        }
        List<String> list = ConfigManager.getInstance().getConfig().flutterWhitelist;
        // A missing whitelist means nothing is whitelisted; contains compares with equals, so
        // matching is exact and case-sensitive.
        if (list == null || !list.contains(snowForm)) {
            return false;
        }
        return true;
    }

    /**
     * Always true, with no config lookup or PatchProxy check, so callers gating on it always take
     * the Flutter path.
     */
    public static boolean isEnabled() {
        return true;
    }

    public static boolean isWorkbenchEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a90ed32bc7cef56c5d5d381e6eb5514c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a90ed32bc7cef56c5d5d381e6eb5514c")).booleanValue();
        }
        return WorkbenchConfig.isWorkbenchEnabled();
    }
}
