package com.meituan.qcs.android.location.client.compat;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that keeps the app's process alive for locating while the app is in the background.
 * The app registers its subclass (declared in its manifest) with
 * {@link com.meituan.qcs.android.location.client.LocationSdk#setServiceClass}.
 */
public class SustainLocService extends Service {

    private static Class<? extends SustainLocService> registeredClass;

    public static void register(Context context, Class<? extends SustainLocService> serviceClass) {
        registeredClass = serviceClass;
    }

    public static void start(Context context, Class<? extends SustainLocService> serviceClass) {
        try {
            context.startService(new Intent(context, serviceClass));
        } catch (Exception e) {
            // The system refuses background starts on newer versions; locating goes on without it.
            e.printStackTrace();
        }
    }

    public static void stop(Context context) {
        if (registeredClass == null) {
            return;
        }
        context.stopService(new Intent(context, registeredClass));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
