/*
 * Stands in for the Baidu TTS SDK's synthesizer; only its mix-mode names, which the app stores
 * and hands back to the engine, are kept.
 */
package com.baidu.tts.client;

public final class SpeechSynthesizer {

    public static final String MIX_MODE_DEFAULT = "MIX_MODE_DEFAULT";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "MIX_MODE_HIGH_SPEED_NETWORK";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE = "MIX_MODE_HIGH_SPEED_SYNTHESIZE";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = "MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI";

    private SpeechSynthesizer() {
    }
}
