/*
 * Stands in for the Baidu TTS engine (a host: speech synthesis and the speaker). Nothing is
 * synthesized: the engine logs each text it is given, starts at once and ends after a time that
 * grows with the text's length.
 */
package com.meituan.qcs.android.voice.tts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.qcs.android.voice.base.player.SoundPlayer;
import com.meituan.qcs.android.voice.base.player.SoundPlayerConfig;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;

public final class BdTtsEngine implements SoundPlayer {

    private static final String TAG = "BdTtsEngine";
    private static final long MS_PER_CHAR = 250;
    private static final int ERROR_EMPTY_TEXT = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String mixMode;

    @Override
    public void init(Context context, SoundPlayerConfig config) {
        if (config.voiceParams instanceof BdVoiceParams) {
            mixMode = ((BdVoiceParams) config.voiceParams).mixMode;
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
        Log.i(TAG, "speak [" + mixMode + "]: " + text);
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
