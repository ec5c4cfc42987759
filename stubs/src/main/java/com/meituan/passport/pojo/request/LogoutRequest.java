/*
 * Stand-in for the passport (account) SDK's logout report: the token of the session that ended.
 */
package com.meituan.passport.pojo.request;

import java.util.HashMap;
import java.util.Map;

public class LogoutRequest {

    private final String token;

    public LogoutRequest(String token) {
        this.token = token;
    }

    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        return params;
    }
}
