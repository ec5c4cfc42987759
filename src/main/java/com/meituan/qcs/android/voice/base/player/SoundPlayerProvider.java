package com.meituan.qcs.android.voice.base.player;

/**
 * Gives QcsSoundsPlayerHandler the players of its tree: the TTS player for texts and the media
 * players for audio files.
 */
public interface SoundPlayerProvider {

    SoundPlayerConfig getPrimaryPlayerConfig();

    SoundPlayerConfig getSecondaryPlayerConfig();

    SoundPlayerConfig getTertiaryPlayerConfig();

    SoundPlayerConfig getTtsPlayerConfig();
}
