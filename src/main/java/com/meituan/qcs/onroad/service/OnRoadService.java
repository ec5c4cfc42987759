package com.meituan.qcs.onroad.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meituan.qcs.logger.Logger;

/**
 * Keeps the app in the foreground while the driver works: its notification tells the state
 * (offline, in a trip, listening for orders, ...), chosen by {@link ServiceUIStrategy}.
 */
public class OnRoadService extends Service {

    private static final String TAG = "OnRoadService";

    /**
     * When the service was last created, in ms; the strategies log how long it took to go to the
     * foreground.
     */
    public static long startTime;

    private final OnRoadServiceListener listener = new ServiceUIStrategy();

    @Override
    public void onCreate() {
        super.onCreate();
        startTime = System.currentTimeMillis();
        Logger.i(TAG, "onCreate");
        listener.attach(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Logger.i(TAG, "onDestroy");
        listener.onServiceDestroy(this);
        super.onDestroy();
    }

    /**
     * Told when the service starts and ends.
     */
    public interface OnRoadServiceListener {

        void attach(Service service);

        void onServiceDestroy(Service service);
    }
}
