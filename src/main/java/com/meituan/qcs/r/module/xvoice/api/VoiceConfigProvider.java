package com.meituan.qcs.r.module.xvoice.api;

import com.meituan.rtmp.audio.AudioConfiguration;

/**
 * Settings the app gives XvoiceManager for in-trip voice recording.
 */
public interface VoiceConfigProvider {

    /**
     * Audio settings of a recording. XvoiceManager sets the encode rate on the object it gets.
     */
    AudioConfiguration getAudioConfig();

    /**
     * Whether ultrasonic (sonic) mode is on; recordings then encode at 48000 Hz.
     */
    boolean isSonicOn();

    /**
     * Whether recording is allowed at all.
     */
    boolean isRecordEnabled();

    /**
     * Seconds the recording goes on after the order is canceled or finished.
     */
    long getCancelDelay();

    /**
     * Seconds the recording goes on after the order reaches the not-payed status.
     */
    long getNotPayedDelay();
}
