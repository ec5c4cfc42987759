/*
 * Stand-in for the server time sync SDK: the listener told, after a sync, whether it got the
 * trusted time.
 */
package com.meituan.android.time;

public interface c_2 {
    void trustedTimeCallBack(boolean result);
}
