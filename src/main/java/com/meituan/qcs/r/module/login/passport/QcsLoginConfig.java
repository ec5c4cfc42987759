/*
 * Sets up the passport login library for this app and ties it to the app's user session. The
 * static initializer captures the login environment callback once. init then stores the context
 * and registers five hook implementations on the PassportPlugins singleton, bridging the
 * fingerprint and network hooks into YodaPlugins. It next writes global passport config and UI
 * flags, switches four more UI settings off when the environment asks for a restricted login UI,
 * and adds a user status listener whose onLogout calls reset to log the passport user center out.
 * Every method first asks PatchProxy whether a hot patch replaces it and, if so, runs the patch
 * instead of its own body. reset reads AppSingleton.context, so init must run before it.
 */
package com.meituan.qcs.r.module.login.passport;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.singleton.AppSingleton;
import com.meituan.android.yoda.plugins.YodaPlugins;
import com.meituan.passport.PassportConfig;
import com.meituan.passport.PassportUIConfig;
import com.meituan.passport.UserCenter;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.plugins.PassportPlugins$2;
import com.meituan.passport.plugins.PassportPlugins$4;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.login.R;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.login.impl.LoginModuleInstance;
import com.meituan.qcs.r.module.login.passport.hook.FingerPrintHookImpl;
import com.meituan.qcs.r.module.login.passport.hook.ImageDownloadHookImpl;
import com.meituan.qcs.r.module.login.passport.hook.LocationHookImpl;
import com.meituan.qcs.r.module.login.passport.hook.OAuthHookImpl;
import com.meituan.qcs.r.module.login.passport.hook.RestAdapterHookImpl;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.listener.UserStatusListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QcsLoginConfig {
    private static final String TAG = QcsLoginConfig.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Environment callback that supplies the partner code, app code, join key and restricted-UI
     * switch.
     */
    private static ILoginModule.LoginEnvConfig sLoginEnvConfig;

    static {
        // Read once, when the class loads, and never reassigned here. If LoginModuleInstance has
        // no callback at that moment, the field stays null for the life of the process and the
        // getters fall back to their defaults.
        sLoginEnvConfig = LoginModuleInstance.getInstance().getCallback();
    }

    /**
     * Must run before reset and before anything else reads AppSingleton.context. A second call
     * keeps the hooks from the first, because each slot is filled only while empty, but it repeats
     * the config writes and the listener registration.
     */
    public static void init(final Context context) {
        // PatchProxy.isSupport reports whether a hot patch is installed for this method, keyed by
        // the hex id; if so, accessDispatch runs the patch and the original body is skipped
        // entirely. The same pattern guards every method in this class and each inlined library
        // call below.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "ae95904eff3c2b647aff9710bf0fd25a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "ae95904eff3c2b647aff9710bf0fd25a");
            return;
        }
        // Stored first because the app-name lookup further down and reset both read
        // AppSingleton.context.
        AppSingleton.context = context;
        // The hook registrations below are inlined PassportPlugins setters, so each patch check
        // uses PassportPlugins' redirect field rather than this class's.
        PassportPlugins instance = PassportPlugins.getInstance();
        FingerPrintHookImpl fingerPrintHook = new FingerPrintHookImpl();
        if (PatchProxy.isSupport(new Object[]{fingerPrintHook}, instance, PassportPlugins.changeQuickRedirect, false, "c476836435b18fb6c1686b1a6646d804", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fingerPrintHook}, instance, PassportPlugins.changeQuickRedirect, false, "c476836435b18fb6c1686b1a6646d804");
        } else {
            // compareAndSet fills the slot only while it is null, so a later init leaves the first
            // fingerprint hook in place.
            if (!instance.fingerPrintHook.compareAndSet(null, fingerPrintHook)) {
                new StringBuilder("Another strategy was already registered: ").append(instance.fingerPrintHook.get());
            }
            // The Yoda bridge runs even when the hook slot was already taken. The adapter wraps
            // the plugins instance, and Yoda's fingerprint provider slot is likewise set only if
            // it is still empty.
            YodaPlugins yodaPlugins = YodaPlugins.getInstance();
            PassportPlugins$4 fingerPrintAdapter = new PassportPlugins$4(instance);
            if (PatchProxy.isSupport(new Object[]{fingerPrintAdapter}, yodaPlugins, YodaPlugins.changeQuickRedirect, false, "553b1944685cb6930d42be21ec7a986a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{fingerPrintAdapter}, yodaPlugins, YodaPlugins.changeQuickRedirect, false, "553b1944685cb6930d42be21ec7a986a");
            } else {
                yodaPlugins.fingerPrintProvider.compareAndSet(null, fingerPrintAdapter);
            }
        }
        PassportPlugins instance2 = PassportPlugins.getInstance();
        RestAdapterHookImpl restAdapterHook = new RestAdapterHookImpl();
        if (PatchProxy.isSupport(new Object[]{restAdapterHook}, instance2, PassportPlugins.changeQuickRedirect, false, "634f249500afc6c7ed1bf7796918a682", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{restAdapterHook}, instance2, PassportPlugins.changeQuickRedirect, false, "634f249500afc6c7ed1bf7796918a682");
        } else {
            if (!instance2.restAdapterHook.compareAndSet(null, restAdapterHook)) {
                new StringBuilder("Another strategy was already registered: ").append(instance2.restAdapterHook.get());
            }
            // Registration with Yoda's network plugin happens on every unpatched run, whether or
            // not restAdapterHook was newly set.
            YodaPlugins.getInstance().getNetworkPlugin().register(new PassportPlugins$2(instance2));
        }
        // The location and image-download hooks have no Yoda bridge; only their PassportPlugins
        // slot is filled.
        PassportPlugins instance3 = PassportPlugins.getInstance();
        LocationHookImpl locationHook = new LocationHookImpl();
        if (PatchProxy.isSupport(new Object[]{locationHook}, instance3, PassportPlugins.changeQuickRedirect, false, "76fb17cbb1aa0f6b1456f9a5dca75d64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{locationHook}, instance3, PassportPlugins.changeQuickRedirect, false, "76fb17cbb1aa0f6b1456f9a5dca75d64");
        } else if (!instance3.locationHook.compareAndSet(null, locationHook)) {
            new StringBuilder("Another strategy was already registered: ").append(instance3.locationHook.get());
        }
        PassportPlugins instance4 = PassportPlugins.getInstance();
        ImageDownloadHookImpl imageDownloadHook = new ImageDownloadHookImpl();
        if (PatchProxy.isSupport(new Object[]{imageDownloadHook}, instance4, PassportPlugins.changeQuickRedirect, false, "326e53db20c663b9f6b8fa638ed08ed8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageDownloadHook}, instance4, PassportPlugins.changeQuickRedirect, false, "326e53db20c663b9f6b8fa638ed08ed8");
        } else if (!instance4.imageDownloadHook.compareAndSet(null, imageDownloadHook)) {
            new StringBuilder("Another strategy was already registered: ").append(instance4.imageDownloadHook.get());
        }
        PassportPlugins instance5 = PassportPlugins.getInstance();
        // Of the five hooks, only the OAuth hook receives the context when it is built.
        OAuthHookImpl oAuthHook = new OAuthHookImpl(context);
        if (PatchProxy.isSupport(new Object[]{oAuthHook}, instance5, PassportPlugins.changeQuickRedirect, false, "02e13a9de5ee795f927251d2ef53415d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oAuthHook}, instance5, PassportPlugins.changeQuickRedirect, false, "02e13a9de5ee795f927251d2ef53415d");
        } else if (!instance5.oAuthHook.compareAndSet(null, oAuthHook)) {
            new StringBuilder("Another strategy was already registered: ").append(instance5.oAuthHook.get());
        }
        // Passport builder chain; each step may be replaced by a hotfix patch
        PassportUIConfig.UIBuilder builder = PassportUIConfig.builder();
        // The boolean steps box their argument as a byte, 0 or 1, for the patch check. UI-level
        // steps write static PassportUIConfig state and keep the same builder; only a patch can
        // swap the builder reference on these steps.
        if (PatchProxy.isSupport(new Object[]{(byte) 0}, builder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "07571160d3441d3768dc0680b99a28aa", 4611686018427387904L)) {
            builder = (PassportUIConfig.UIBuilder) PatchProxy.accessDispatch(new Object[]{(byte) 0}, builder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "07571160d3441d3768dc0680b99a28aa");
        } else {
            PassportUIConfig.setUiFlag(false);
        }
        if (PatchProxy.isSupport(new Object[]{(byte) 0}, builder, PassportConfig.Builder.changeQuickRedirect, false, "35a957330ebabe48c9b43b7f38735dc8", 4611686018427387904L)) {
            builder = (PassportUIConfig.UIBuilder) PatchProxy.accessDispatch(new Object[]{(byte) 0}, builder, PassportConfig.Builder.changeQuickRedirect, false, "35a957330ebabe48c9b43b7f38735dc8");
        } else {
            PassportConfig.setDebug(PassportConfig.getInstance(), false);
            // Config-level steps hand back the builder's self reference, cast to UIBuilder so that
            // the chain keeps the UI type.
            builder = (PassportUIConfig.UIBuilder) builder.self;
        }
        if (PatchProxy.isSupport(new Object[]{(byte) 1}, builder, PassportConfig.Builder.changeQuickRedirect, false, "e332291cb05bd106d5095950e7cf4182", 4611686018427387904L)) {
            builder = (PassportUIConfig.UIBuilder) PatchProxy.accessDispatch(new Object[]{(byte) 1}, builder, PassportConfig.Builder.changeQuickRedirect, false, "e332291cb05bd106d5095950e7cf4182");
        } else {
            // Among the boolean steps, this is the only one that passes true; setUiFlag, setDebug,
            // setIgnoreCode and setSharePassword all receive false.
            PassportConfig.setLoginFlag(PassportConfig.getInstance(), true);
            builder = (PassportUIConfig.UIBuilder) builder.self;
        }
        if (PatchProxy.isSupport(new Object[]{0}, builder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "d8292d652dec1ec737c62e7c84d95567", 4611686018427387904L)) {
            builder = (PassportUIConfig.UIBuilder) PatchProxy.accessDispatch(new Object[]{0}, builder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "d8292d652dec1ec737c62e7c84d95567");
        } else {
            PassportUIConfig.setUiStyle(0);
        }
        // The name comes from a string resource. If that resource is empty, the passport app name
        // is not written at all.
        String appName = AppSingleton.context.getString(R.string.passport_appname);
        if (PatchProxy.isSupport(new Object[]{appName}, builder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "bd8d79acadb601fcd806698afaaac457", 4611686018427387904L)) {
            builder = (PassportUIConfig.UIBuilder) PatchProxy.accessDispatch(new Object[]{appName}, builder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "bd8d79acadb601fcd806698afaaac457");
        } else if (!TextUtils.isEmpty(appName)) {
            PassportUIConfig.setAppName(appName);
        }
        // Unlike the app name, the join key is written even when it is empty; getLoginJoinKey
        // yields an empty string when no env config was captured.
        String loginJoinKey = getLoginJoinKey();
        if (PatchProxy.isSupport(new Object[]{loginJoinKey}, builder, PassportConfig.Builder.changeQuickRedirect, false, "4f66601b9d4a6c05dc76d2590a2e26d9", 4611686018427387904L)) {
            builder = (PassportUIConfig.UIBuilder) PatchProxy.accessDispatch(new Object[]{loginJoinKey}, builder, PassportConfig.Builder.changeQuickRedirect, false, "4f66601b9d4a6c05dc76d2590a2e26d9");
        } else {
            PassportConfig.setJoinKey(PassportConfig.getInstance(), loginJoinKey);
            builder = (PassportUIConfig.UIBuilder) builder.self;
        }
        if (PatchProxy.isSupport(new Object[]{(byte) 0}, builder, PassportConfig.Builder.changeQuickRedirect, false, "a213358b08bf3661be232d3455e6d178", 4611686018427387904L)) {
            builder = (PassportUIConfig.UIBuilder) PatchProxy.accessDispatch(new Object[]{(byte) 0}, builder, PassportConfig.Builder.changeQuickRedirect, false, "a213358b08bf3661be232d3455e6d178");
        } else {
            PassportConfig.setIgnoreCode(PassportConfig.getInstance(), false);
            builder = (PassportUIConfig.UIBuilder) builder.self;
        }
        if (PatchProxy.isSupport(new Object[]{(byte) 0}, builder, PassportConfig.Builder.changeQuickRedirect, false, "5bddaeefee1686e578f316e6840a7747", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(byte) 0}, builder, PassportConfig.Builder.changeQuickRedirect, false, "5bddaeefee1686e578f316e6840a7747");
        } else {
            PassportConfig.setSharePassword(PassportConfig.getInstance(), false);
        }
        // A restricted environment gets a separate, fresh UI builder. Its four steps each pass
        // false to a static PassportUIConfig setter, so the effect is global and not tied to
        // either builder object.
        if (sLoginEnvConfig.isRestrictedLoginUi()) {
            PassportUIConfig.UIBuilder uiBuilder = PassportUIConfig.builder();
            if (PatchProxy.isSupport(new Object[]{(byte) 0}, uiBuilder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "fa23127a3f69a480ca3dde881ed834c9", 4611686018427387904L)) {
                uiBuilder = (PassportUIConfig.UIBuilder) PatchProxy.accessDispatch(new Object[]{(byte) 0}, uiBuilder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "fa23127a3f69a480ca3dde881ed834c9");
            } else {
                PassportUIConfig.f(false);
            }
            if (PatchProxy.isSupport(new Object[]{(byte) 0}, uiBuilder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "1020523cb323ef6bb4e445b4a2411dcd", 4611686018427387904L)) {
                uiBuilder = (PassportUIConfig.UIBuilder) PatchProxy.accessDispatch(new Object[]{(byte) 0}, uiBuilder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "1020523cb323ef6bb4e445b4a2411dcd");
            } else {
                PassportUIConfig.h(false);
            }
            if (PatchProxy.isSupport(new Object[]{(byte) 0}, uiBuilder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "fcab11df473eccd78c231852a097d335", 4611686018427387904L)) {
                uiBuilder = (PassportUIConfig.UIBuilder) PatchProxy.accessDispatch(new Object[]{(byte) 0}, uiBuilder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "fcab11df473eccd78c231852a097d335");
            } else {
                PassportUIConfig.i(false);
            }
            if (PatchProxy.isSupport(new Object[]{(byte) 0}, uiBuilder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "bb3ca47bdd105cd576fe7f6a81af547e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{(byte) 0}, uiBuilder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "bb3ca47bdd105cd576fe7f6a81af547e");
            } else {
                PassportUIConfig.e(false);
            }
        }
        // A new anonymous listener is handed to the registry on every init call. Only onLogout has
        // a body; the other three callbacks do nothing.
        UserManager.getInstance().getListenerRegistry().addListener(new UserStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.qcs.r.user.listener.UserStatusListener
            public final void onLogin() {
            }

            @Override // com.meituan.qcs.r.user.listener.UserStatusListener
            public final void onLogout() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa1ae7f44ba36e98531dd4905b54d72c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa1ae7f44ba36e98531dd4905b54d72c");
                    return;
                }
                // Links app logout to passport logout. reset does nothing when passport reports no
                // active login.
                QcsLoginConfig.reset();
                Logger.info(QcsLoginConfig.TAG, "onLogout");
            }

            @Override // com.meituan.qcs.r.user.listener.UserStatusListener
            public final void onLogUpdate() {
            }

            @Override // com.meituan.qcs.r.user.listener.UserStatusListener
            public final void onLogCancel() {
            }
        });
    }

    /**
     * Logs the passport user out only if a UserCenter exists for the stored context and reports a
     * login; otherwise it returns without calling logout. It relies on the context that init
     * stored.
     */
    public static void reset() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "18be06dd8be00a5c5b63a0fedd9ddc7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "18be06dd8be00a5c5b63a0fedd9ddc7a");
            return;
        }
        UserCenter userCenter = UserCenter.getInstance(AppSingleton.context);
        // Both guards end the call early: a missing UserCenter and a user who is not logged in.
        if (userCenter == null || !userCenter.isLogin()) {
            return;
        }
        userCenter.logout();
    }

    /**
     * Returns the partner code from the env config. If no config was captured, it logs an error
     * and returns -1.
     */
    private static int getPartnerCode() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "233cad69da1c8089b03d3cb30838d433", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "233cad69da1c8089b03d3cb30838d433")).intValue();
        }
        if (sLoginEnvConfig != null) {
            return sLoginEnvConfig.getPartnerCode();
        }
        Logger.error(TAG, "getPartnerCode loginEnvConfig is null");
        return -1;
    }

    /**
     * Same fallback as getPartnerCode: the env app code, or -1 with an error log when the config
     * is null.
     */
    private static int getAppCode() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "79ea6343c19b60ecb9fb4a7440358b95", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "79ea6343c19b60ecb9fb4a7440358b95")).intValue();
        }
        if (sLoginEnvConfig != null) {
            return sLoginEnvConfig.getAppCode();
        }
        Logger.error(TAG, "getAppCode loginEnvConfig is null");
        return -1;
    }

    /**
     * Feeds setJoinKey in init. Falls back to an empty string, with an error log, when the env
     * config is null.
     */
    private static String getLoginJoinKey() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c685e8a546a01d5c074e8ac316ddb2cf", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c685e8a546a01d5c074e8ac316ddb2cf");
        }
        if (sLoginEnvConfig != null) {
            return sLoginEnvConfig.getLoginJoinKey();
        }
        Logger.error(TAG, "getLoginJoinKey loginEnvConfig is null");
        return "";
    }
}
