/*
 * Sets up the passport login SDK in one pass: init validates its arguments, records the
 * Application in AppContextHolder, wires kick-out handling and user-center synchronization to the
 * account listener, registers hook implementations into the PassportPlugins and YodaPlugins
 * singletons, and writes UI and behaviour flags into PassportUIConfig and PassportConfig. The
 * isInit flag, set by the constructor and cleared by the first init, limits that setup to one run
 * per instance. The use* and custom* methods are extension points a subclass can override to
 * replace the default hook registration or UI setup. logout and isLogin read UserCenter through
 * the stored context, so they rely on that context already being set.
 */
package com.meituan.qcs.r.module.login.passport;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.yoda.plugins.YodaPlugins;
import com.meituan.passport.PassportConfig;
import com.meituan.passport.PassportUIConfig;
import com.meituan.passport.UserCenter;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.plugins.PassportPlugins$2;
import com.meituan.passport.plugins.PassportPlugins$4;
import com.meituan.passport.plugins.RestAdapterHook;
import com.meituan.passport.utils.ActivityLifecycleHelper;
import com.meituan.qcs.r.module.login.passport.api.IPassPortAccountListener;
import com.meituan.qcs.r.module.login.passport.api.IPassPortConfig;
import com.meituan.qcs.r.module.login.passport.hook.FingerPrintHookImpl;
import com.meituan.qcs.r.module.login.passport.hook.ImageDownloadHookImpl;
import com.meituan.qcs.r.module.login.passport.hook.LocationHookImpl;
import com.meituan.qcs.r.module.login.passport.hook.OAuthHookImpl;
import com.meituan.qcs.r.module.login.passport.hook.RestAdapterHookImpl;
import com.meituan.qcs.r.module.login.passport.impl.SynchronizeMTUserCenterImpl;
import com.meituan.qcs.r.module.login.passport.util.KickOutProcessor;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * PassPort 初始化模块
 */
    public class PassPortInitializer {
    /**
     * Checked by every PatchProxy guard here; when isSupport answers yes, the method's body is
     * replaced by the dispatched call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "PassPortInitializer";
    /**
     * True from construction until the first init runs and never reset, so later init calls on the
     * same instance do nothing beyond the argument checks. If the constructor is redirected, it
     * stays false and init skips the whole setup.
     */
    private boolean isInit;

    public PassPortInitializer() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29310bf0a64fe7395d87d8c1c50f8e02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29310bf0a64fe7395d87d8c1c50f8e02");
            return;
        }
        isInit = true;
    }

    /**
     * 初始化，只执行一次
     *
     * @param app                      上下文
     * @param config                   登录配置
     * @param iPassPortAccountListener 账户状态监听
     */
        public void init(Application app, IPassPortConfig config, IPassPortAccountListener iPassPortAccountListener) {
        if (PatchProxy.isSupport(new Object[]{app, config, iPassPortAccountListener}, this, changeQuickRedirect, false, "b2c5ae756d065605c86d00108ae59b9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{app, config, iPassPortAccountListener}, this, changeQuickRedirect, false, "b2c5ae756d065605c86d00108ae59b9c");
            return;
        }
        // These checks come before the once-only guard, so a null app or config throws even on
        // repeat calls. The listener is not checked and is passed on as is.
        if (app == null) {
            throw new IllegalArgumentException("PassPortInitializer Application is null!");
        }
        if (config == null) {
            throw new IllegalArgumentException("PassPortInitializer IPassPortConfig is null!");
        }

        if (isInit) {
            isInit = false;
            // An already-set context is kept, so one stored earlier by other code wins over app.
            if (AppContextHolder.context == null) {
            AppContextHolder.context = app;
        }

        // Order of wiring: register the kick-out listener with the app, give KickOutProcessor the
        // account listener, then start user-center synchronization with that same listener, all
        // before hooks and UI are configured.
        KickOutProcessor.registerKickOutListener(app);
        KickOutProcessor.initPassPortAccountListener(iPassPortAccountListener);
        synchronizeMTUserCenter(iPassPortAccountListener);

        //是否使用自定义注册逻辑
        if (useCustomRegisterHook()) {
            customPassPortRegisterHook();
        } else {
            //使用通用注册逻辑
            unionRegisterHook(app, config);
        }

        //是否使用自定义界面
        if (useCustomUi()) {
            customPassPortUi(config);
        } else {
            //使用通用界面
            unionPassPortUi(config);
        }

        // Added last and inside the isInit block, so each instance registers passport's lifecycle
        // helper at most once.
        app.registerActivityLifecycleCallbacks(ActivityLifecycleHelper.getInstance());
    }
        }

    /**
     * 同步用户中心的账户状态
     *
     * @param iPassPortAccountListener 账户状态监听
     */
        public void synchronizeMTUserCenter(IPassPortAccountListener iPassPortAccountListener) {
        if (PatchProxy.isSupport(new Object[]{iPassPortAccountListener}, this, changeQuickRedirect, false, "d2a3cb5de144e490f4b33a8a1cf41d91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{iPassPortAccountListener}, this, changeQuickRedirect, false, "d2a3cb5de144e490f4b33a8a1cf41d91");
            return;
        }
        // A new SynchronizeMTUserCenterImpl is built on each call and started with init(); this
        // class keeps no reference to it.
        new SynchronizeMTUserCenterImpl(iPassPortAccountListener).init();
    }

    /**
     * 默认的注册逻辑，向 passport 注册各个钩子实现
     */
        public void unionRegisterHook(Application application, IPassPortConfig config) {
        if (PatchProxy.isSupport(new Object[]{application, config}, this, changeQuickRedirect, false, "63e8f336c419ca358c53a29af96e3ec0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application, config}, this, changeQuickRedirect, false, "63e8f336c419ca358c53a29af96e3ec0");
            return;
        }

        //指纹信息组装注册
        PassportPlugins fingerPrintPlugins = PassportPlugins.getInstance();
        // Every hook below follows one rule: when PassportPlugins' redirect check declines, the
        // hook is stored with compareAndSet(null, hook), so the first registration wins and a
        // later attempt leaves the existing hook in place.
        FingerPrintHookImpl fingerPrintHookImpl = new FingerPrintHookImpl();
        if (PatchProxy.isSupport(new Object[]{fingerPrintHookImpl}, fingerPrintPlugins, PassportPlugins.changeQuickRedirect, false, "c476836435b18fb6c1686b1a6646d804", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fingerPrintHookImpl}, fingerPrintPlugins, PassportPlugins.changeQuickRedirect, false, "c476836435b18fb6c1686b1a6646d804");
        } else {
            if (!fingerPrintPlugins.fingerPrintHook.compareAndSet(null, fingerPrintHookImpl)) {
                new StringBuilder("Another strategy was already registered: ").append(fingerPrintPlugins.fingerPrintHook.get());
            }
            //Yoda 组装注册
            YodaPlugins yodaPlugins = YodaPlugins.getInstance();
            // The Yoda fingerprint provider wraps the PassportPlugins instance and is installed
            // only on the non-redirected fingerprint path, and only if Yoda has no provider yet.
            PassportPlugins$4 fingerPrintProvider = new PassportPlugins$4(fingerPrintPlugins);
            if (PatchProxy.isSupport(new Object[]{fingerPrintProvider}, yodaPlugins, YodaPlugins.changeQuickRedirect, false, "553b1944685cb6930d42be21ec7a986a", 4611686018427387904L)) {
                YodaPlugins dispatched = (YodaPlugins) PatchProxy.accessDispatch(new Object[]{fingerPrintProvider}, yodaPlugins, YodaPlugins.changeQuickRedirect, false, "553b1944685cb6930d42be21ec7a986a");
            } else {
                yodaPlugins.fingerPrintProvider.compareAndSet(null, fingerPrintProvider);
            }
        }

        //http hook 注册
        PassportPlugins restAdapterPlugins = PassportPlugins.getInstance();
        // Obtained through getRestAdapterHookImpl so a subclass can supply a different hook built
        // from config.
        RestAdapterHook restAdapterHook = getRestAdapterHookImpl(config);
        if (PatchProxy.isSupport(new Object[]{restAdapterHook}, restAdapterPlugins, PassportPlugins.changeQuickRedirect, false, "634f249500afc6c7ed1bf7796918a682", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{restAdapterHook}, restAdapterPlugins, PassportPlugins.changeQuickRedirect, false, "634f249500afc6c7ed1bf7796918a682");
        } else {
            if (!restAdapterPlugins.restAdapterHook.compareAndSet(null, restAdapterHook)) {
                new StringBuilder("Another strategy was already registered: ").append(restAdapterPlugins.restAdapterHook.get());
            }
            // This Yoda network plugin registration runs whether or not compareAndSet stored the
            // hook above.
            YodaPlugins.getInstance().getNetworkPlugin().register(new PassportPlugins$2(restAdapterPlugins));
        }

        //定位 hook 注册
        PassportPlugins locationPlugins = PassportPlugins.getInstance();
        LocationHookImpl locationHookImpl = new LocationHookImpl();
        if (PatchProxy.isSupport(new Object[]{locationHookImpl}, locationPlugins, PassportPlugins.changeQuickRedirect, false, "76fb17cbb1aa0f6b1456f9a5dca75d64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{locationHookImpl}, locationPlugins, PassportPlugins.changeQuickRedirect, false, "76fb17cbb1aa0f6b1456f9a5dca75d64");
        } else if (!locationPlugins.locationHook.compareAndSet(null, locationHookImpl)) {
            new StringBuilder("Another strategy was already registered: ").append(locationPlugins.locationHook.get());
        }

        //图片下载策略注册
        PassportPlugins imageDownloadPlugins = PassportPlugins.getInstance();
        ImageDownloadHookImpl imageDownloadHookImpl = new ImageDownloadHookImpl();
        if (PatchProxy.isSupport(new Object[]{imageDownloadHookImpl}, imageDownloadPlugins, PassportPlugins.changeQuickRedirect, false, "326e53db20c663b9f6b8fa638ed08ed8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageDownloadHookImpl}, imageDownloadPlugins, PassportPlugins.changeQuickRedirect, false, "326e53db20c663b9f6b8fa638ed08ed8");
        } else if (!imageDownloadPlugins.imageDownloadHook.compareAndSet(null, imageDownloadHookImpl)) {
            new StringBuilder("Another strategy was already registered: ").append(imageDownloadPlugins.imageDownloadHook.get());
        }

        //注册三方登录的钩子方法
        PassportPlugins oAuthPlugins = PassportPlugins.getInstance();
        // The only hook that receives the Application. Its redirect branch returns early; since
        // this is the final registration nothing else is skipped now, but any step appended below
        // would be skipped on that path.
        OAuthHookImpl oAuthHookImpl = new OAuthHookImpl(application);
        if (PatchProxy.isSupport(new Object[]{oAuthHookImpl}, oAuthPlugins, PassportPlugins.changeQuickRedirect, false, "02e13a9de5ee795f927251d2ef53415d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oAuthHookImpl}, oAuthPlugins, PassportPlugins.changeQuickRedirect, false, "02e13a9de5ee795f927251d2ef53415d");
            return;
        }
        if (!oAuthPlugins.oAuthHook.compareAndSet(null, oAuthHookImpl)) {
            new StringBuilder("Another strategy was already registered: ").append(oAuthPlugins.oAuthHook.get());
        }
    }

    /**
     * 默认的UI逻辑，配置界面显示，如标题等
     */
        public void unionPassPortUi(IPassPortConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "4660d1709ce75ad1860d551732468b35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "4660d1709ce75ad1860d551732468b35");
            return;
        }
        // Applies the default passport settings as a chain: each step either dispatches through
        // the builder's redirect or writes the setting straight into static PassportUIConfig or
        // PassportConfig state, then passes builder.self on as the next builder. The values, in
        // order: UI flag false, debug false, UI style 0, login flag true, app name from resources,
        // join key from config, ignore code false, share password false.
        PassportConfig.Builder builder = PassportUIConfig.builder();
        if (PatchProxy.isSupport(new Object[]{(byte) 0}, builder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "07571160d3441d3768dc0680b99a28aa", 4611686018427387904L)) {
            builder = (PassportUIConfig.UIBuilder) PatchProxy.accessDispatch(new Object[]{(byte) 0}, builder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "07571160d3441d3768dc0680b99a28aa");
        } else {
            PassportUIConfig.setUiFlag(false);
        }
        PassportConfig.Builder debugResult;
        if (PatchProxy.isSupport(new Object[]{(byte) 0}, builder, PassportConfig.Builder.changeQuickRedirect, false, "35a957330ebabe48c9b43b7f38735dc8", 4611686018427387904L)) {
            debugResult = (PassportConfig.Builder) PatchProxy.accessDispatch(new Object[]{(byte) 0}, builder, PassportConfig.Builder.changeQuickRedirect, false, "35a957330ebabe48c9b43b7f38735dc8");
        } else {
            PassportConfig.setDebug(PassportConfig.getInstance(), false);
            debugResult = builder.self;
        }
        // Each cast to UIBuilder needs self to be a UIBuilder; any other Builder subtype there
        // would throw ClassCastException.
        PassportConfig.Builder styleBuilder = (PassportUIConfig.UIBuilder) debugResult;
        if (PatchProxy.isSupport(new Object[]{0}, styleBuilder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "d8292d652dec1ec737c62e7c84d95567", 4611686018427387904L)) {
            styleBuilder = (PassportUIConfig.UIBuilder) PatchProxy.accessDispatch(new Object[]{0}, styleBuilder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "d8292d652dec1ec737c62e7c84d95567");
        } else {
            PassportUIConfig.setUiStyle(0);
        }
        PassportConfig.Builder flagResult;
        if (PatchProxy.isSupport(new Object[]{(byte) 1}, styleBuilder, PassportConfig.Builder.changeQuickRedirect, false, "e332291cb05bd106d5095950e7cf4182", 4611686018427387904L)) {
            flagResult = (PassportConfig.Builder) PatchProxy.accessDispatch(new Object[]{(byte) 1}, styleBuilder, PassportConfig.Builder.changeQuickRedirect, false, "e332291cb05bd106d5095950e7cf4182");
        } else {
            PassportConfig.setLoginFlag(PassportConfig.getInstance(), true);
            flagResult = styleBuilder.self;
        }
        //配置标题
        PassportConfig.Builder appNameBuilder = (PassportUIConfig.UIBuilder) flagResult;
        // AppContextHolder.context must be set before this runs, or this line throws
        // NullPointerException.
        String appName = AppContextHolder.context.getString(R.string.passport_appname);
        if (PatchProxy.isSupport(new Object[]{appName}, appNameBuilder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "bd8d79acadb601fcd806698afaaac457", 4611686018427387904L)) {
            appNameBuilder = (PassportUIConfig.UIBuilder) PatchProxy.accessDispatch(new Object[]{appName}, appNameBuilder, PassportUIConfig.UIBuilder.changeQuickRedirect, false, "bd8d79acadb601fcd806698afaaac457");
        } else if (!TextUtils.isEmpty(appName)) {
            PassportUIConfig.setAppName(appName);
        }
        // Unlike the app name, the join key is passed to setJoinKey as config returns it, with no
        // emptiness check.
        String loginJoinKey = config.getLoginJoinKey();
        PassportConfig.Builder joinKeyResult;
        if (PatchProxy.isSupport(new Object[]{loginJoinKey}, appNameBuilder, PassportConfig.Builder.changeQuickRedirect, false, "4f66601b9d4a6c05dc76d2590a2e26d9", 4611686018427387904L)) {
            joinKeyResult = (PassportConfig.Builder) PatchProxy.accessDispatch(new Object[]{loginJoinKey}, appNameBuilder, PassportConfig.Builder.changeQuickRedirect, false, "4f66601b9d4a6c05dc76d2590a2e26d9");
        } else {
            PassportConfig.setJoinKey(PassportConfig.getInstance(), loginJoinKey);
            joinKeyResult = appNameBuilder.self;
        }
        PassportConfig.Builder ignoreCodeBuilder = (PassportUIConfig.UIBuilder) joinKeyResult;
        PassportConfig.Builder ignoreCodeResult;
        if (PatchProxy.isSupport(new Object[]{(byte) 0}, ignoreCodeBuilder, PassportConfig.Builder.changeQuickRedirect, false, "a213358b08bf3661be232d3455e6d178", 4611686018427387904L)) {
            ignoreCodeResult = (PassportConfig.Builder) PatchProxy.accessDispatch(new Object[]{(byte) 0}, ignoreCodeBuilder, PassportConfig.Builder.changeQuickRedirect, false, "a213358b08bf3661be232d3455e6d178");
        } else {
            PassportConfig.setIgnoreCode(PassportConfig.getInstance(), false);
            ignoreCodeResult = ignoreCodeBuilder.self;
        }
        PassportConfig.Builder sharePasswordBuilder = (PassportUIConfig.UIBuilder) ignoreCodeResult;
        if (PatchProxy.isSupport(new Object[]{(byte) 0}, sharePasswordBuilder, PassportConfig.Builder.changeQuickRedirect, false, "5bc3dd917c8e1c4726526166a7bdc6f7", 4611686018427387904L)) {
            PassportConfig.Builder sharePasswordResult = (PassportConfig.Builder) PatchProxy.accessDispatch(new Object[]{(byte) 0}, sharePasswordBuilder, PassportConfig.Builder.changeQuickRedirect, false, "5bc3dd917c8e1c4726526166a7bdc6f7");
        } else {
            PassportConfig.setSharePassword(PassportConfig.getInstance(), false);
            PassportConfig.Builder sharePasswordResult = sharePasswordBuilder.self;
        }
    }

        public RestAdapterHook getRestAdapterHookImpl(IPassPortConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "31db5ef4482b325773786476a5db3414", 4611686018427387904L)) {
            return (com.meituan.passport.plugins.RestAdapterHook) PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "31db5ef4482b325773786476a5db3414");
        }
        // Builds a new hook on each call without reading config; an overriding subclass may use
        // config to shape its hook.
        return new RestAdapterHookImpl();
    }


    /**
     * 退出登录
     */
        public void logout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "357b6cb7276227acc5db30db3490db30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "357b6cb7276227acc5db30db3490db30");
            return;
        }
        // passport logout is called only when UserCenter exists and reports a logged-in user, so
        // calling this while logged out does nothing. AppContextHolder.context must already be
        // set, normally by init.
        UserCenter userCenter = UserCenter.getInstance(AppContextHolder.context);
        if (userCenter != null && userCenter.isLogin()) {
            userCenter.logout();
        }
    }


    /**
     * 判断用户是否登陆
     *
     * @return true or false
     */
        public boolean isLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9c93d49c66b12d51f012ca3849402ba", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9c93d49c66b12d51f012ca3849402ba");
        }
        UserCenter userCenter = UserCenter.getInstance(AppContextHolder.context);
        // Answers from passport's UserCenter, a separate source from the UserManager state that
        // LoginServiceImpl.logout consults.
        return userCenter != null && userCenter.isLogin();
    }


    /**
     * 是否用自定义定义注册逻辑
     *
     * @return true or false
     */
        public boolean useCustomRegisterHook() {
        // false makes init call unionRegisterHook; an override returning true routes to
        // customPassPortRegisterHook instead.
        return false;
    }

    /**
     * 是否用自定义PassPort UI样式
     *
     * @return true or false
     */
        public boolean useCustomUi() {
        // false makes init call unionPassPortUi; an override returning true routes to
        // customPassPortUi with the same config.
        return false;
    }

    /**
     * 自定义PassPort 注册逻辑
     */
        public void customPassPortRegisterHook() {
    }

    /**
     * 自定义PassPort 界面逻辑
     */
        public void customPassPortUi(IPassPortConfig config) {
    }
}
