package com.meituan.qcs.r.plugins.dispatch.request;

/**
 * Chooses the handler of a Flutter request by its path.
 */
public final class RequestFactory {

    private RequestFactory() {
    }

    /**
     * A new handler for each request; every path is sent as it is.
     */
    public static BaseRequestHandler create(String path) {
        return new BaseRequestHandler();
    }
}
