/*
 * Stands in for the voice library's media player, which plays recorded audio files on the
 * device's speaker (a host). Nothing is played: the player logs the file, fails for a file that
 * is not there and otherwise ends at once.
 */
package com.meituan.qcs.android.voice.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meituan.qcs.android.voice.base.player.SoundPlayer;
import com.meituan.qcs.android.voice.base.player.SoundPlayerConfig;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;

import java.io.File;

public final class MediaSoundPlayer implements SoundPlayer {

    private static final String TAG = "MediaSoundPlayer";
    private static final int ERROR_NO_FILE = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void init(Context context, SoundPlayerConfig config) {
    }

    @Override
    public void play(SoundInfo sound, final Listener listener) {
        stop();
        final String path = sound.content;
        if (path == null || !new File(path).isFile()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_FILE, "no file " + path);
                }
            });
            return;
        }
        Log.i(TAG, "play " + path);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                listener.onFinish();
            }
        });
    }

    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
