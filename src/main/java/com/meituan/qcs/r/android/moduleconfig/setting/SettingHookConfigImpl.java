/*
 * Feeds the settings screen its agreement lists, the intent for the developer page, a dev-mode
 * toggle and the launcher icon. The toggle is persisted in a ConfigStore under key dev_enabled, so
 * setDevEnabled writes what isDevEnabled later reads, defaulting to false until the first write.
 * Default agreements come from a string-array resource, while current ones come from AppContext.
 */
package com.meituan.qcs.r.android.moduleconfig.setting;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.meituan.qcs.roc.android.AppContext;
import com.meituan.qcs.roc.android.R;
import com.meituan.qcs.r.android.module.setting.ISettingHookConfig;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.module.toolkit.ConfigStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

public class SettingHookConfigImpl implements ISettingHookConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SettingHookConfigImpl";

    @Override
    @NonNull
    public final List<String> getDefaultAboutAgreements() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SettingHookConfigImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "00524cbf7e0be1707c0b90e28be07527", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "00524cbf7e0be1707c0b90e28be07527");
        }
        // Arrays.asList gives a fixed-size list backed by the resource array, so callers cannot
        // add or remove entries. AppContextHolder.context must be set before this runs, or the
        // dereference throws NullPointerException.
        return Arrays.asList(AppContextHolder.context.getResources().getStringArray(R.array.default_about_agreements));
    }

    @Override
    @NonNull
    public final List<String> getAboutAgreements() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SettingHookConfigImpl.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d6988676e9ef4fd9316d31e802c9de1a", 4611686018427387904L) ? (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d6988676e9ef4fd9316d31e802c9de1a") : AppContext.getInstance().getAboutAgreements();
    }

    @Override
    @NonNull
    public final Intent getDevIntent(@NonNull Context context) {
        // The context is packed into the argument array so a patched version of this method
        // receives it.
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = SettingHookConfigImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9f123b4151b0751e78be5177c0ac5b78", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9f123b4151b0751e78be5177c0ac5b78");
        }
        Intent intent = new Intent();
        // Only an action is set, so the developer page is found implicitly through whichever
        // activity declares the matching action.
        if (AppContext.getInstance().isTaxi()) {
            intent.setAction("com.meituan.qcs.taxi.intent.DevActivity");
        } else {
            intent.setAction("com.meituan.qcs.r.intent.DevActivity");
        }
        return intent;
    }

    @Override
    public final boolean isHookEnabled() {
        // Constant false with no patch check.
        return false;
    }

    @Override
    public final boolean isDevEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SettingHookConfigImpl.changeQuickRedirect;
        // Same store name and key as setDevEnabled; false is returned until a value has been
        // written.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a076b8f131f75be45c442f74f96f0cfe", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a076b8f131f75be45c442f74f96f0cfe")).booleanValue() : ConfigStore.getStore("com.meituan.qcs.roc.android.debug").getBoolean("dev_enabled", false);
    }

    @Override
    public final boolean setDevEnabled(boolean z) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object argument
        // array.
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = SettingHookConfigImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "04b6fddc5df31375a9b4c7acdf846226", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "04b6fddc5df31375a9b4c7acdf846226")).booleanValue();
        }
        // The write goes to the store that isDevEnabled reads, so a later read returns z.
        ConfigStore.getStore("com.meituan.qcs.roc.android.debug").putBoolean("dev_enabled", z);
        // True is returned after every write; no failure from the store is reported here.
        return true;
    }

    @Override
    public final int getLauncherIcon() {
        // Resource id of the launcher icon, fixed with no patch check.
        return R.mipmap.qcs_ic_launcher;
    }
}
