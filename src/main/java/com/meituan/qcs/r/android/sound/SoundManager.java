package com.meituan.qcs.r.android.sound;

import android.content.Context;

import com.meituan.qcs.android.voice.base.business.InitPlayerListener;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;

/**
 * Entry of the app's sound playback (voice prompts), set up once at start with the app context:
 * the registered InitPlayerListener sets up the players.
 */
public final class SoundManager {
    private static final String TAG = "SoundManager";
    private static Context context;

    private SoundManager() {
    }

    public static synchronized void init(Context ctx) {
        if (context == null) {
            context = ctx.getApplicationContext();
            InitPlayerListener listener = ServiceLocator.getService(InitPlayerListener.class);
            if (listener != null) {
                listener.onInitPlayer(context);
            } else {
                Logger.e(TAG, "InitPlayerListener is null");
            }
        }
    }
}
