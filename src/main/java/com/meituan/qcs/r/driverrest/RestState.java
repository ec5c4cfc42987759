package com.meituan.qcs.r.driverrest;

/**
 * The driver's rest state as the back end gives it.
 */
public class RestState {

    /** True while the driver is resting. */
    public boolean resting;
}
