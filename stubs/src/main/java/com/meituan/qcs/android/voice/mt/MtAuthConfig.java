/*
 * Stands in for the auth settings of the Meituan TTS engine: secret, app key and device id.
 */
package com.meituan.qcs.android.voice.mt;

public final class MtAuthConfig {

    public final String secret;
    public final String appKey;
    public final String deviceId;

    public MtAuthConfig(String secret, String appKey, String deviceId) {
        this.secret = secret;
        this.appKey = appKey;
        this.deviceId = deviceId;
    }
}
