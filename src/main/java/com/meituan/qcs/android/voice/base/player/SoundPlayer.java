package com.meituan.qcs.android.voice.base.player;

import android.content.Context;

import com.meituan.qcs.android.voice.base.sound.SoundInfo;

/**
 * A player of sounds: a TTS engine for texts, a media player for audio files. QcsSoundsPlayerHandler
 * makes one from the class named in a SoundPlayerConfig.
 */
public interface SoundPlayer {

    void init(Context context, SoundPlayerConfig config);

    /**
     * Plays the sound and tells the listener, on the main thread, when it starts and when it ends
     * or fails.
     */
    void play(SoundInfo sound, Listener listener);

    /**
     * Stops the sound playing now; its listener hears nothing more.
     */
    void stop();

    interface Listener {
        void onStart();

        void onFinish();

        void onError(int code, String message);
    }
}
