/*
 * Stands in for the voice settings of the Baidu TTS engine: speaker, volume and mix mode.
 */
package com.meituan.qcs.android.voice.tts;

public final class BdVoiceParams {

    public final int speaker;
    public final int volume;
    public final String mixMode;

    public BdVoiceParams(int speaker, int volume, String mixMode) {
        this.speaker = speaker;
        this.volume = volume;
        this.mixMode = mixMode;
    }
}
