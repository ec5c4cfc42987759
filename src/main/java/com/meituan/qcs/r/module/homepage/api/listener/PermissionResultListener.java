package com.meituan.qcs.r.module.homepage.api.listener;

import java.util.Map;

/**
 * Receives the result of a permission request: each permission asked for → whether it is granted.
 */
public interface PermissionResultListener {

    void onResult(Map<String, Object> result);
}
