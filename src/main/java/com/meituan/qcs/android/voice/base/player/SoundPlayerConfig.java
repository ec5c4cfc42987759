package com.meituan.qcs.android.voice.base.player;

/**
 * Which player class to use for one slot of the player tree, and for a TTS engine its type, auth
 * config and voice parameters.
 */
public final class SoundPlayerConfig {

    /**
     * Type of a player that is not a TTS engine.
     */
    public static final int TYPE_MEDIA = 0;

    public final int type;
    public final Class<? extends SoundPlayer> playerClass;
    public final Object authConfig;
    public final Object voiceParams;

    public SoundPlayerConfig(int type, Class<? extends SoundPlayer> playerClass, Object authConfig, Object voiceParams) {
        this.type = type;
        this.playerClass = playerClass;
        this.authConfig = authConfig;
        this.voiceParams = voiceParams;
    }

    public SoundPlayerConfig(Class<? extends SoundPlayer> playerClass) {
        this(TYPE_MEDIA, playerClass, null, null);
    }
}
