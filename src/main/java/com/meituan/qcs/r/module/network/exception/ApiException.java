package com.meituan.qcs.r.module.network.exception;

/**
 * A failed request: the back end's error code and message, and its data as JSON text. A request
 * that did not reach the back end (no connection, HTTP error, time-out) has code -1 and no message.
 */
public class ApiException extends RuntimeException {

    public static final int CODE_NETWORK = -1;

    public final int code;
    public final String msg;
    public final String data;

    public ApiException(int code, String msg, String data) {
        super(code + ": " + msg);
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * The ApiException itself, or a network failure for any other throwable.
     */
    public static ApiException from(Throwable throwable) {
        if (throwable instanceof ApiException) {
            return (ApiException) throwable;
        }
        ApiException exception = new ApiException(CODE_NETWORK, null, null);
        exception.initCause(throwable);
        return exception;
    }

    /**
     * The message to show the user: the back end's message, or the code when it gave none.
     */
    public String formatErrorMessage() {
        if (msg != null && !msg.isEmpty()) {
            return msg;
        }
        return code == CODE_NETWORK ? "Network error, please try again" : "Request failed (" + code + ")";
    }
}
