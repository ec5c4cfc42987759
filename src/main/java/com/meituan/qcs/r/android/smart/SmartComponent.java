package com.meituan.qcs.r.android.smart;

/**
 * A component of the app's smart features. FlutterConfigUtil creates one while checking the
 * Flutter whitelist; it holds nothing yet.
 */
public final class SmartComponent {
}
