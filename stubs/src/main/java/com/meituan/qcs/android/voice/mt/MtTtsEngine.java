/*
 * Stands in for the Meituan TTS engine (a host: speech synthesis and the speaker). Nothing is
 * synthesized: the engine logs each text it is given, starts at once and ends after a time that
 * grows with the text's length, as speaking it would take.
 */
package com.meituan.qcs.android.voice.mt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.qcs.android.voice.base.player.SoundPlayer;
import com.meituan.qcs.android.voice.base.player.SoundPlayerConfig;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;

public final class MtTtsEngine implements SoundPlayer {

    private static final String TAG = "MtTtsEngine";

    /**
     * Speaking time of one character.
     */
    static final long MS_PER_CHAR = 250;

    /**
     * SDK code of a text the engine cannot speak.
     */
    public static final int ERROR_EMPTY_TEXT = 12;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String voiceName;

    @Override
    public void init(Context context, SoundPlayerConfig config) {
        if (config.voiceParams instanceof MtVoiceParams) {
            voiceName = ((MtVoiceParams) config.voiceParams).voiceName;
        }
    }

    @Override
    public void play(SoundInfo sound, final Listener listener) {
        stop();
        final String text = sound.content;
        if (TextUtils.isEmpty(text)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_EMPTY_TEXT, "empty text");
                }
            });
            return;
        }
        Log.i(TAG, "speak [" + voiceName + "]: " + text);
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
