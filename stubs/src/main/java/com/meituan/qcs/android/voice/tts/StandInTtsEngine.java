/*
 * Stands in for the part the two TTS engines share (hosts: speech synthesis and the speaker). Nothing is
 * synthesized: the engine logs each text it is given under its own class name, starts at once and
 * ends after a time that grows with the text's length, as speaking it would take.
 */
package com.meituan.qcs.android.voice.tts;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.qcs.android.voice.base.player.SoundPlayer;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;

public abstract class StandInTtsEngine implements SoundPlayer {

    /**
     * Speaking time of one character.
     */
    static final long MS_PER_CHAR = 250;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int emptyTextError;

    /**
     * @param emptyTextError the SDK's code for a text it cannot speak
     */
    protected StandInTtsEngine(int emptyTextError) {
        this.emptyTextError = emptyTextError;
    }

    /**
     * The voice setting shown with each spoken text.
     */
    protected abstract String voice();

    @Override
    public void play(SoundInfo sound, final Listener listener) {
        stop();
        final String text = sound.content;
        if (TextUtils.isEmpty(text)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(emptyTextError, "empty text");
                }
            });
            return;
        }
        Log.i(getClass().getSimpleName(), "speak [" + voice() + "]: " + text);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        }, text.length() * MS_PER_CHAR);
    }

    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
