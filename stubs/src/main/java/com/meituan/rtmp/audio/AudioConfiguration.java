/*
 * Stands in for the RTMP voice-streaming SDK's audio settings: capture rate, channel mask, sample
 * format, bit rate and the rate the encoder works at.
 */
package com.meituan.rtmp.audio;

public class AudioConfiguration {

    /**
     * Capture rate in Hz.
     */
    public int sampleRate;
    /**
     * An android.media.AudioFormat CHANNEL_IN_* mask.
     */
    public int channelConfig;
    /**
     * An android.media.AudioFormat ENCODING_* value.
     */
    public int audioFormat;
    public int bitRate;
    /**
     * Rate in Hz the encoder works at.
     */
    public int encodeSampleRate;
}
