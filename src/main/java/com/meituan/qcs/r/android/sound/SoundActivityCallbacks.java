package com.meituan.qcs.r.android.sound;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;

import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;

/**
 * Lets the volume keys of every screen set the media volume, the stream the voice prompts play
 * on.
 */
public final class SoundActivityCallbacks extends ActivityTracker.SimpleActivityLifecycle {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
}
