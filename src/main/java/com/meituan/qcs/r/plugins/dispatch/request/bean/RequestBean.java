/*
 * One Flutter request held in final fields. It is made only through RequestBuilder: the builder's
 * public fields and setTimeout are filled first, then build copies each value across.
 */
package com.meituan.qcs.r.plugins.dispatch.request.bean;

import java.util.Map;

/**
 * One request of a Flutter page: method, path, parameters, time-out and the reply to Flutter.
 */
public final class RequestBean {
    public final String method;
    public final String path;
    public final Map<String, Object> params;
    public final xservicekit.handler.e<Map<String, Object>> callback;
    // -1 when Flutter gave no time-out.
    public final long timeout;

    /**
     * Private, so build is the only way in. The params map is taken by reference, so changes made
     * to it through the builder afterwards show here too.
     */
    private RequestBean(RequestBuilder builder) {
        this.method = builder.method;
        this.path = builder.path;
        this.params = builder.params;
        this.callback = builder.callback;
        this.timeout = builder.timeout;
    }

    public static final class RequestBuilder {
        public String method;
        public String path;
        public Map<String, Object> params;
        public xservicekit.handler.e<Map<String, Object>> callback;
        private long timeout = -1L;

        public RequestBuilder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public RequestBean build() {
            return new RequestBean(this);
        }
    }
}
