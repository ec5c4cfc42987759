/*
 * Looks up IHomePageConfig through ServiceLocator on every getter call and returns one of its
 * parts, or null when the lookup gives null. The holder caches nothing, and every getter repeats
 * the same null check. Callers must therefore handle null both from a missing config and from a
 * config whose part is null.
 */
package com.meituan.qcs.r.module.homepage;

import com.meituan.qcs.magnet.ServiceLocator;

/**
 * Hands out the parts of the registered {@link IHomePageConfig}; null when no config is
 * registered or it has no such part.
 */
public final class HomePageConfigHolder {

    private static final HomePageConfigHolder INSTANCE = new HomePageConfigHolder();

    private HomePageConfigHolder() {
    }

    public static HomePageConfigHolder getInstance() {
        return INSTANCE;
    }

    public IHomePageConfig.FlutterConfig getFlutterConfig() {
        IHomePageConfig config = config();
        return config == null ? null : config.getFlutterConfig();
    }

    public IHomePageConfig.EntryConfig getEntryConfig() {
        IHomePageConfig config = config();
        return config == null ? null : config.getEntryConfig();
    }

    public IHomePageConfig.VoiceConfig getVoiceConfig() {
        IHomePageConfig config = config();
        return config == null ? null : config.getVoiceConfig();
    }

    /**
     * The workbench page's config.
     */
    public IHomePageConfig.PageConfig getConfig() {
        // Despite its general name, this getter returns the page part, getPageConfig, not the
        // whole config.
        IHomePageConfig config = config();
        return config == null ? null : config.getPageConfig();
    }

    public IHomePageConfig.OrderConfig getOrderConfig() {
        IHomePageConfig config = config();
        return config == null ? null : config.getOrderConfig();
    }

    public IHomePageConfig.CancelOrderConfig getCancelOrderConfig() {
        IHomePageConfig config = config();
        return config == null ? null : config.getCancelOrderConfig();
    }

    /**
     * Shared by every getter, so the lookup happens anew each time a part is asked for.
     */
    private static IHomePageConfig config() {
        return ServiceLocator.getService(IHomePageConfig.class);
    }
}
