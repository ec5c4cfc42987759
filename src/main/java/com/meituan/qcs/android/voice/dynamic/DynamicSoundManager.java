package com.meituan.qcs.android.voice.dynamic;

/**
 * The voice prompts that are configured from the server rather than built in.
 */
public final class DynamicSoundManager {
    private static final DynamicSoundManager INSTANCE = new DynamicSoundManager();

    private volatile boolean initialized;

    private DynamicSoundManager() {
    }

    public static DynamicSoundManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }

    /**
     * The sound (business id) that the server configured for the prompt key, or defaultId when it
     * configured none; no server configuration is loaded yet, so the default is used.
     */
    public int getSoundResId(String key, int defaultId) {
        return defaultId;
    }
}
