package com.meituan.qcs.preconditions;

import com.meituan.qcs.logger.Logger;

/**
 * Writes values of a class to the app log under the class's name.
 */
public final class DriverLogger {

    private final String tag;

    DriverLogger(String tag) {
        this.tag = tag;
    }

    public void log(Object value) {
        Logger.i(tag, String.valueOf(value));
    }
}
