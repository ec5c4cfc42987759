/*
 * Stands in for the voice settings of the Meituan TTS engine: speed, pitch, volume and voice name.
 */
package com.meituan.qcs.android.voice.mt;

public final class MtVoiceParams {

    public final int speed;
    public final int pitch;
    public final int volume;
    public final String voiceName;

    public MtVoiceParams(int speed, int pitch, int volume, String voiceName) {
        this.speed = speed;
        this.pitch = pitch;
        this.volume = volume;
        this.voiceName = voiceName;
    }
}
