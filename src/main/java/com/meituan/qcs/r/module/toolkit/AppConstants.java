package com.meituan.qcs.r.module.toolkit;

/**
 * Fixed names that several modules share.
 */
public final class AppConstants {

    /** The remote (Horn) config that carries the driver rest rules. */
    public static final String driverRestConfig = "qcsr_driver_rest";

    private AppConstants() {
    }
}
