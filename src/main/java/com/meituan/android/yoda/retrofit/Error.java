package com.meituan.android.yoda.retrofit;

/**
 * An error of a verification request, as the verification server gives it.
 */
public class Error {
    public int code;
    public String message;
    /**
     * 1 once the user has been shown the error and chose how to go on.
     */
    public int YODErrorUserInteractionKey;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
