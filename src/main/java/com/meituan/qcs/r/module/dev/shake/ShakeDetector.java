package com.meituan.qcs.r.module.dev.shake;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.meituan.qcs.logger.Logger;

/**
 * Opens the dev page when the phone is shaken. It listens to the accelerometer only while the app
 * is in the foreground.
 */
public final class ShakeDetector implements SensorEventListener {

    private static final String TAG = "ShakeDetector";

    private static final String ACTION_DEV_PAGE = "com.meituan.qcs.r.intent.DevActivity";

    /** Acceleration, in units of gravity, above which a sample counts as a shake. */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7f;

    /** Shakes closer than this to the last one are ignored. */
    private static final long SHAKE_INTERVAL_MS = 1000;

    private static final ShakeDetector INSTANCE = new ShakeDetector();

    public Context context;

    public SensorManager sensorManager;

    /** The accelerometer, or null when the device has none. */
    public Sensor sensor;

    private long lastShakeTime;

    private ShakeDetector() {
    }

    public static ShakeDetector getInstance() {
        return INSTANCE;
    }

    /**
     * Starts listening to the accelerometer.
     */
    public void start() {
        if (sensorManager != null && sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Stops listening to the accelerometer.
     */
    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        if (gForce <= SHAKE_THRESHOLD_GRAVITY) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (now - lastShakeTime < SHAKE_INTERVAL_MS) {
            return;
        }
        lastShakeTime = now;
        openDevPage();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void openDevPage() {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_DEV_PAGE);
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Logger.log(TAG, "no dev page");
            return;
        }
        context.startActivity(intent);
    }
}
