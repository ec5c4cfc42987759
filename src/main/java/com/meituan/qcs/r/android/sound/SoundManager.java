package com.meituan.qcs.r.android.sound;

import android.content.Context;

/**
 * Entry of the app's sound playback (voice prompts), set up once at start with the app context.
 */
public final class SoundManager {
    private static Context context;

    private SoundManager() {
    }

    public static synchronized void init(Context ctx) {
        if (context == null) {
            context = ctx.getApplicationContext();
        }
    }
}
