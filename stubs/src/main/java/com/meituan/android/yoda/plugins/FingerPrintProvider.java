/*
 * Stand-in for the risk-verify SDK's source of the device fingerprint that its requests carry.
 */
package com.meituan.android.yoda.plugins;

public interface FingerPrintProvider {

    String getFingerPrint();
}
