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
}
