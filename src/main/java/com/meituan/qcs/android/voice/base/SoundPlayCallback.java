package com.meituan.qcs.android.voice.base;

import com.meituan.qcs.android.voice.base.sound.SoundInfo;

/**
 * Told how the sounds that QcsSoundsPlayerHandler plays go. Called on the main thread.
 */
public interface SoundPlayCallback {

    /**
     * A sound did not start within the begin time-out.
     */
    void onBeginPlayTimeOut();

    /**
     * A sound did not end within the play time-out; it is stopped.
     */
    void onPlayTimeOut();

    /**
     * A player failed to play the sound.
     *
     * @param treeOrder which player of the tree failed ("tts" or "primary")
     */
    void onPlayError(String treeOrder, SoundInfo sound, int code, String message);

    void onPlayFinish(SoundInfo sound);

    void onPlayStart(SoundInfo sound);
}
