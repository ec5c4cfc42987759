/*
 * Stands in for the Meituan TTS engine (a host: speech synthesis and the speaker); see
 * StandInTtsEngine for what it does.
 */
package com.meituan.qcs.android.voice.mt;

import android.content.Context;

import com.meituan.qcs.android.voice.base.player.SoundPlayerConfig;
import com.meituan.qcs.android.voice.tts.StandInTtsEngine;

public final class MtTtsEngine extends StandInTtsEngine {

    /**
     * SDK code of a text the engine cannot speak.
     */
    public static final int ERROR_EMPTY_TEXT = 12;

    private String voiceName;

    public MtTtsEngine() {
        super(ERROR_EMPTY_TEXT);
    }

    @Override
    public void init(Context context, SoundPlayerConfig config) {
        if (config.voiceParams instanceof MtVoiceParams) {
            voiceName = ((MtVoiceParams) config.voiceParams).voiceName;
        }
    }

    @Override
    protected String voice() {
        return voiceName;
    }
}
