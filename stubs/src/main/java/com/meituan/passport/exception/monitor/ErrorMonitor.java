/*
 * Stand-in for the passport (account) SDK's error monitor of a request (a metrics service): it
 * logs the errors of the request of a type.
 */
package com.meituan.passport.exception.monitor;

import com.meituan.passport.utils.PassportLogUtils;

public final class ErrorMonitor {

    private final int type;

    private ErrorMonitor(int type) {
        this.type = type;
    }

    public static ErrorMonitor create(int type) {
        return new ErrorMonitor(type);
    }

    public void onError(Throwable error) {
        PassportLogUtils.log("ErrorMonitor", "type " + type + " ", String.valueOf(error));
    }
}
