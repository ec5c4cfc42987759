package com.meituan.qcs.android.location.client;

/**
 * One listener of a {@link LocationClient}: its callback, its request and when it was last told a
 * fix.
 */
final class ListenerRecord {
    LocationCallback callback;
    LocationRequest2 option;
    long lastNotifyTime;
}
