package com.meituan.qcs.r.module.face.plus;

/**
 * Waits for the preview surface once the SDK's license is checked: told when the surface becomes
 * available.
 */
public interface SdkChecker {

    void onSurfaceAvailable();
}
