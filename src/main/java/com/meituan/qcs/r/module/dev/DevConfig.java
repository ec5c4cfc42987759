package com.meituan.qcs.r.module.dev;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.dev.core.DevCoreManager;

/**
 * Switches of the dev tools, set by the app at start.
 */
public final class DevConfig {

    private static final DevConfig INSTANCE = new DevConfig();

    /** True once the dev tools are set up. */
    public boolean debugEnabled;

    /** The Horn key the dev tools debug. */
    public String hornKey;

    /** True when the dev workbench is on. */
    public boolean workbenchEnabled;

    /** True when debug builds may show toasts about what runs behind the screens (e.g. the TTS in use). */
    public boolean debugToastEnabled;

    private DevConfig() {
    }

    public static DevConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The environment chosen on the dev page, RELEASE until one is stored.
     */
    @NonNull
    public NetEnvironment getNetEnvironment() {
        return DevCoreManager.getInstance().getCurrentEnvironment();
    }
}
