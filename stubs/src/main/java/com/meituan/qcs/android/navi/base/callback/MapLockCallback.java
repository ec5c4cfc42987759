/*
 * Stand-in for the navigation engine's callback of the map lock (camera follows the car or not).
 */
package com.meituan.qcs.android.navi.base.callback;

public interface MapLockCallback {

    void onMapLockChanged(boolean isLocked);
}
