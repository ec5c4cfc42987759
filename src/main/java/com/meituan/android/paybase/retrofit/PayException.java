package com.meituan.android.paybase.retrofit;

/**
 * A failure that the payment server reports, with its code and its message for the user.
 */
public class PayException extends Exception {

    private final int code;

    public PayException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
