/*
 * Stand-in for the Tencent navigation SDK's location manager. Its location does not run as a
 * service here, so turning the foreground service on or off changes nothing.
 */
package com.tencent.map.navi.tlocation;

public final class TNKLocationManager {
    private static final TNKLocationManager INSTANCE = new TNKLocationManager();

    private TNKLocationManager() {
    }

    public static TNKLocationManager getInstance() {
        return INSTANCE;
    }

    public void enableForegroundLocation() {
    }

    public void disableForegroundLocation() {
    }
}
