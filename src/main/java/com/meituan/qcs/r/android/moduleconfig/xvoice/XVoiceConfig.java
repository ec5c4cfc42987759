package com.meituan.qcs.r.android.moduleconfig.xvoice;

import android.media.AudioFormat;

import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.qcs.r.module.xvoice.api.VoiceConfigProvider;
import com.meituan.rtmp.audio.AudioConfiguration;

/**
 * The app's voice-recording settings. Audio settings and the sonic switch come from the remote
 * config; recording is on, and it stops as soon as the order is canceled, finished or not payed.
 */
public class XVoiceConfig implements VoiceConfigProvider {

    /**
     * A fresh object on each call, since XvoiceManager changes the one it gets.
     */
    @Override
    public AudioConfiguration getAudioConfig() {
        RemoteConfig remoteConfig = ConfigManager.getInstance().getConfig();
        AudioConfiguration audioConfig = new AudioConfiguration();
        audioConfig.sampleRate = remoteConfig.sampleRate;
        audioConfig.channelConfig = AudioFormat.CHANNEL_IN_MONO;
        audioConfig.audioFormat = remoteConfig.encoding;
        audioConfig.bitRate = remoteConfig.bitRate;
        audioConfig.encodeSampleRate = remoteConfig.sampleRate;
        return audioConfig;
    }

    @Override
    public boolean isSonicOn() {
        return ConfigManager.getInstance().getConfig().ultrasonicOn;
    }

    @Override
    public boolean isRecordEnabled() {
        return true;
    }

    @Override
    public long getCancelDelay() {
        return 0;
    }

    @Override
    public long getNotPayedDelay() {
        return 0;
    }
}
