/*
 * Stand-in for the navigation engine's error: code, message and detail.
 */
package com.meituan.qcs.android.navi.base.entry;

public class NaviError {
    public int code;
    public String message;
    public String detail;

    public NaviError(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }
}
