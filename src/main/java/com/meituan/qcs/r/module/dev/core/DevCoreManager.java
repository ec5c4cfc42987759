package com.meituan.qcs.r.module.dev.core;

import android.content.SharedPreferences;

import com.meituan.qcs.r.module.dev.NetEnvironment;

/**
 * Holds the dev settings: the "debug" preferences the dev page writes and the network environment
 * read from them at start.
 */
public final class DevCoreManager {

    private static final String KEY_HORN_DEBUG = "enable_horn_debug";

    private static final String KEY_DEBUG_MODE = "debug_mode";

    private static final String KEY_WORKBENCH_COUNT = "workbench_count";

    private static final String KEY_TTS = "enable_tts";

    private static final String KEY_FLUTTER_PAGE = "flutter_page";

    private static final String KEY_SWIM_LANE = "swim_lane";

    private static final DevCoreManager INSTANCE = new DevCoreManager();

    /** The "debug" preferences; null until the dev tools are set up. */
    public SharedPreferences prefs;

    /** The environment in use. */
    public NetEnvironment netEnvironment = NetEnvironment.RELEASE;

    private DevCoreManager() {
    }

    public static DevCoreManager getInstance() {
        return INSTANCE;
    }

    public NetEnvironment getCurrentEnvironment() {
        return netEnvironment;
    }

    /**
     * Whether Horn runs in debug mode, as stored by the dev page. False without preferences.
     */
    public boolean getHornConfig() {
        return prefs != null && prefs.getBoolean(KEY_HORN_DEBUG, false);
    }

    /**
     * The number of dev workbenches stored in the preferences; 0 without preferences.
     */
    public int getWorkbenchCount() {
        return prefs == null ? 0 : prefs.getInt(KEY_WORKBENCH_COUNT, 0);
    }

    /**
     * Whether the dev page has turned debug mode on. False without preferences.
     */
    public boolean isDebugMode() {
        return prefs != null && prefs.getBoolean(KEY_DEBUG_MODE, false);
    }

    /**
     * The TTS engine chosen on the dev page: 2 Baidu, 3 Meituan, 0 (also without preferences) as
     * the Horn config says.
     */
    public int getTtsType() {
        return prefs == null ? 0 : prefs.getInt(KEY_TTS, 0);
    }

    /**
     * The page switch chosen on the dev page: 1 Flutter pages, -1 native pages, 0 (also without
     * preferences) as the Horn config says.
     */
    public int getFlutterPageSwitch() {
        return prefs == null ? 0 : prefs.getInt(KEY_FLUTTER_PAGE, 0);
    }

    /**
     * The swimlane saved on the dev page, or null.
     */
    public String getSwimlane() {
        return prefs == null ? null : prefs.getString(KEY_SWIM_LANE, null);
    }
}
