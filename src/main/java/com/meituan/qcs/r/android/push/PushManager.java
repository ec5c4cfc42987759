package com.meituan.qcs.r.android.push;

import android.app.Application;
import android.content.Context;

import com.meituan.qcs.logger.Logger;

/**
 * Starts the push channel once per process: from the main process through init, from any other
 * process of the app (the push service runs in one of its own) through initForProcess.
 */
public final class PushManager {
    private static final String TAG = "PushManager";
    private static volatile PushManager instance;

    private Context context;

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Push set-up of the main process.
     */
    public void init(Application application) {
        initForProcess(application, application.getPackageName());
    }

    /**
     * Push set-up of the process named processName; later calls in the same process do nothing.
     */
    public synchronized void initForProcess(Application application, String processName) {
        if (context != null) {
            return;
        }
        context = application.getApplicationContext();
        Logger.i(TAG, "push started in process " + processName);
    }
}
