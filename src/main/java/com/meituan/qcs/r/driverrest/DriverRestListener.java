package com.meituan.qcs.r.driverrest;

/**
 * Told by {@link DriverRestManager} when the driver's rest state changes.
 */
public interface DriverRestListener {

    void onConfigChanged();
}
