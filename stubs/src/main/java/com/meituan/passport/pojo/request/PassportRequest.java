/*
 * Stand-in for the passport (account) SDK's request of a sign-in service: its data and the form
 * fields it is sent with.
 */
package com.meituan.passport.pojo.request;

import java.util.HashMap;
import java.util.Map;

public class PassportRequest<T> {

    public final Param<T> data;

    public PassportRequest(Param<T> data) {
        this.data = data;
    }

    /** The common form fields of a request (none here); the service adds its own. */
    public Map<String, Object> getParams() {
        return new HashMap<>();
    }
}
