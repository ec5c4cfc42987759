/*
 * Performs one-time setup of the shared base library from a caller-built Config. The caller fills
 * a Config through its chained setters and then passes it to init. init copies device and app
 * facts into DeviceInfo's static fields and stores the debug flag and the Application in static
 * fields here. It also hands the log handler, model interceptor and event logger to LogUtils2,
 * ModelManager and AnalyticsManager. The provider must be set before init, because every step
 * reads it, and getApplication and isDebug return null and false until init has run.
 */
package com.meituan.banma.base.common;

import android.app.Application;

import com.meituan.banma.base.common.analytics.AnalyticsManager;
import com.meituan.banma.base.common.analytics.EventLogger;
import com.meituan.banma.base.common.debug.DebugConfig;
import com.meituan.banma.base.common.log.LogHandler;
import com.meituan.banma.base.common.log.LogUtils2;
import com.meituan.banma.base.common.model.ModelInterceptor;
import com.meituan.banma.base.common.model.ModelManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AppInitializer {
    // Robust hot-patch redirect; when a patch is present, calls are dispatched to it
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set by init from the Config's debug mode; stays false until init runs.
     */
    public static boolean debug;
    public static Application application;

    /**
     * Mutable settings holder for init, e.g. new Config().setProvider(p).setDebugMode(true). Each
     * setter stores its argument and returns the same instance, so calls chain. Fields left unset
     * stay null or false and are passed on as such.
     */
    public static final class Config {
        public static ChangeQuickRedirect patchRedirect;
        AppInfoProvider provider;
        boolean debugMode;
        ModelInterceptor modelInterceptor;
        LogHandler logHandler;
        EventLogger eventLogger;

        public final Config setProvider(AppInfoProvider appInfoProvider) {
            this.provider = appInfoProvider;
            return this;
        }

        public final Config setDebugMode(boolean z) {
            this.debugMode = z;
            return this;
        }

        public final Config setModelInterceptor(ModelInterceptor modelInterceptor2) {
            this.modelInterceptor = modelInterceptor2;
            return this;
        }

        public final Config setLogHandler(LogHandler logHandler2) {
            this.logHandler = logHandler2;
            return this;
        }

        public final Config setEventLogger(EventLogger eventLogger2) {
            this.eventLogger = eventLogger2;
            return this;
        }

        @Override
        public final String toString() {
            // Reads four values from the provider, so a Config without a provider cannot be
            // printed. The other fields print through their own toString, or as null.
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a762ae7ec6acc3245df937472166e388", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a762ae7ec6acc3245df937472166e388");
            }
            StringBuilder sb = new StringBuilder("Config{");
            sb.append("appName=");
            sb.append(this.provider.getAppName());
            sb.append(", application=");
            sb.append(this.provider.getApplication());
            sb.append(", appType=");
            sb.append(this.provider.getAppType());
            sb.append(", channelId=");
            sb.append(this.provider.getChannelId());
            sb.append(", debugModel=");
            sb.append(this.debugMode);
            sb.append(", baseModelInterceptor=");
            sb.append(this.modelInterceptor);
            sb.append(", logHandler=");
            sb.append(this.logHandler);
            sb.append(", eventLogger=");
            sb.append(this.eventLogger);
            sb.append('}');
            return sb.toString();
        }

        /**
         * Static readers of the package-private fields; init reads every setting through them.
         */
        public static boolean isDebugMode(Config config) {
            return config.debugMode;
        }

        public static ModelInterceptor getModelInterceptor(Config config) {
            return config.modelInterceptor;
        }

        public static EventLogger getEventLogger(Config config) {
            return config.eventLogger;
        }

        public static LogHandler getLogHandler(Config config) {
            return config.logHandler;
        }

        public static AppInfoProvider getProvider(Config config) {
            return config.provider;
        }
    }

    public static void init(Config config) {
        if (PatchProxy.isSupport(new Object[]{config}, null, patchRedirect, true, "d0675327926eef60ed44dfed740a6f11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, null, patchRedirect, true, "d0675327926eef60ed44dfed740a6f11");
            return;
        }
        // DeviceInfo.init runs first and fills the device, version, network, display and uid
        // fields. appName, channelId and appType are written afterwards, because DeviceInfo.init
        // does not set them.
        DeviceInfo.init(Config.getProvider(config).getApplication());
        DeviceInfo.appName = Config.getProvider(config).getAppName();
        DeviceInfo.channelId = Config.getProvider(config).getChannelId();
        DeviceInfo.appType = Config.getProvider(config).getAppType();
        // debug is assigned before LogUtils2 is configured and before the check below, because
        // both read it.
        debug = Config.isDebugMode(config);
        application = Config.getProvider(config).getApplication();
        // A null handler or interceptor from an unset Config field is passed on unchanged.
        LogUtils2.setLogHandler(Config.getLogHandler(config));
        LogUtils2.setDebugMode(debug);
        ModelManager.setModelInterceptor(Config.getModelInterceptor(config));
        AnalyticsManager.eventLogger = Config.getEventLogger(config);
        // In debug mode the whole Config, including the provider's values, is logged once, after
        // all the wiring is done.
        if (debug) {
            LogUtils2.log(DebugConfig.debug, config.toString());
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebug() {
        return debug;
    }
}
