/*
 * Stands in for the auth settings of the Baidu TTS engine: app id, api key, secret key and the
 * app version.
 */
package com.meituan.qcs.android.voice.tts;

public final class BdTtsConfig {

    public final String appId;
    public final String apiKey;
    public final String secretKey;
    public final String appVersion;

    public BdTtsConfig(String appId, String apiKey, String secretKey, String appVersion) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        this.appVersion = appVersion;
    }
}
