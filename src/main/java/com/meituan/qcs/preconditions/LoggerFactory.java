package com.meituan.qcs.preconditions;

/**
 * Hands out the driver loggers, one per class.
 */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static DriverLogger getLogger(Class<?> owner) {
        return new DriverLogger(owner.getSimpleName());
    }
}
