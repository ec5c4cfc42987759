/*
 * Stands in for the Baidu TTS engine (a host: speech synthesis and the speaker); see
 * StandInTtsEngine for what it does.
 */
package com.meituan.qcs.android.voice.tts;

import android.content.Context;

import com.meituan.qcs.android.voice.base.player.SoundPlayerConfig;

public final class BdTtsEngine extends StandInTtsEngine {

    private static final int ERROR_EMPTY_TEXT = -1;

    private String mixMode;

    public BdTtsEngine() {
        super(ERROR_EMPTY_TEXT);
    }

    @Override
    public void init(Context context, SoundPlayerConfig config) {
        if (config.voiceParams instanceof BdVoiceParams) {
            mixMode = ((BdVoiceParams) config.voiceParams).mixMode;
        }
    }

    @Override
    protected String voice() {
        return mixMode;
    }
}
