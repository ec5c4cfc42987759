/*
 * Stands in for the recorder of the RTMP voice-streaming SDK, which records the microphone and
 * streams the audio to a media server, keeping what it recorded as a local file that its MSS
 * uploader stores. Neither the microphone nor the stream is rebuilt: the recorder keeps the one
 * stream it was told to run; when that stream stops it writes the recorded file (no
 * audio, as there is no microphone) named <voiceId>_<startSecs>_<endSecs>.aac into the uploader's
 * directory and hands it to the uploader. When the network comes back, failed uploads are retried.
 */
package com.meituan.crtmp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.mss.VoiceUploader;
import com.meituan.rtmp.AppStateProvider;
import com.meituan.rtmp.audio.AudioConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class RtmpRecorder {

    private static int env;
    private static Context context;

    /**
     * The stream running now; null when none runs.
     */
    private static String voiceId;
    private static long startSecs;

    private RtmpRecorder() {
    }

    public static synchronized void setEnv(int environment) {
        env = environment;
    }

    public static synchronized void init(Context appContext, RtmpConfig rtmpConfig, AppStateProvider stateProvider) {
        if (context != appContext) {
            // another application object (a new process): its receiver went with the old one
            NetStateReceiver.registeredReceiver = null;
        }
        context = appContext;
        NetStateReceiver.register(appContext, new NetStateListener() {
            @Override
            public void onConnected() {
                VoiceUploader.getInstance().retryFailedUploads();
            }

            @Override
            public void onDisconnected() {
            }
        });
        VoiceLog.logRtmp("init env:" + env);
    }

    /**
     * Starts streaming voiceId to streamUrl, replacing any stream that runs now.
     */
    public static synchronized void start(String id, String url, @Nullable AudioConfiguration configuration) {
        if (context == null) {
            VoiceLog.logRtmp("start before init, voiceId:" + id);
            return;
        }
        if (voiceId != null && !TextUtils.equals(voiceId, id)) {
            stop(voiceId);
        }
        voiceId = id;
        startSecs = System.currentTimeMillis() / 1000;
        VoiceLog.logRtmp("start voiceId:" + id + " url:" + url);
    }

    public static void start(String id, String url) {
        start(id, url, null);
    }

    /**
     * Stops the stream of voiceId and hands its recorded file to the uploader; a stop for another
     * id leaves the running stream alone.
     */
    public static synchronized void stop(String id) {
        if (voiceId == null || !TextUtils.equals(voiceId, id)) {
            VoiceLog.logRtmp("stop ignored, voiceId:" + id);
            return;
        }
        String dirPath = VoiceUploader.getInstance().dirPath;
        long endSecs = System.currentTimeMillis() / 1000;
        voiceId = null;
        VoiceLog.logRtmp("stop voiceId:" + id);
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        File file = new File(dirPath, id + "_" + startSecs + "_" + endSecs + ".aac");
        try {
            new FileOutputStream(file).close();
        } catch (IOException e) {
            VoiceLog.logRtmp("cannot write " + file + ": " + e.getMessage());
            return;
        }
        VoiceUploader.getInstance().uploadWithStreamId(id, file.getPath());
    }
}
