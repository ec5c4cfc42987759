package com.meituan.android.common.fingerprint.info;

/**
 * One accelerometer sample: the x, y and z acceleration.
 */
public final class AccelerometerInfo {

    public final float x;
    public final float y;
    public final float z;

    public AccelerometerInfo(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
