/*
 * Stands in for the recorder of the RTMP voice-streaming SDK, which records the microphone and
 * streams the audio to a media server. Neither recording nor streaming is rebuilt: the recorder
 * keeps its set-up and the one stream it was told to run, and forgets it when that stream stops.
 */
package com.meituan.crtmp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.rtmp.AppStateProvider;
import com.meituan.rtmp.audio.AudioConfiguration;

public final class RtmpRecorder {

    private static final String TAG = "RtmpRecorder";

    private static int env;
    private static Context context;
    private static RtmpConfig config;
    private static AppStateProvider appStateProvider;

    /**
     * The stream running now; null when none runs.
     */
    private static String voiceId;
    private static String streamUrl;
    private static AudioConfiguration audioConfig;

    private RtmpRecorder() {
    }

    public static synchronized void setEnv(int environment) {
        env = environment;
    }

    public static synchronized void init(Context appContext, RtmpConfig rtmpConfig, AppStateProvider stateProvider) {
        context = appContext;
        config = rtmpConfig;
        appStateProvider = stateProvider;
        Log.i(TAG, "init env:" + env);
    }

    /**
     * Starts streaming voiceId to streamUrl, replacing any stream that runs now.
     */
    public static synchronized void start(String id, String url, @Nullable AudioConfiguration configuration) {
        if (context == null) {
            Log.e(TAG, "start before init, voiceId:" + id);
            return;
        }
        voiceId = id;
        streamUrl = url;
        audioConfig = configuration;
        Log.i(TAG, "start voiceId:" + id + " url:" + url);
    }

    public static void start(String id, String url) {
        start(id, url, null);
    }

    /**
     * Stops the stream of voiceId; a stop for another id leaves the running stream alone.
     */
    public static synchronized void stop(String id) {
        if (voiceId == null || !TextUtils.equals(voiceId, id)) {
            Log.i(TAG, "stop ignored, voiceId:" + id);
            return;
        }
        voiceId = null;
        streamUrl = null;
        audioConfig = null;
        Log.i(TAG, "stop voiceId:" + id);
    }
}
