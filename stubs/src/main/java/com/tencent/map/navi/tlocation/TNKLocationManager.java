/*
 * Stand-in for the Tencent navigation SDK's location manager: only records whether its location
 * runs as a foreground service.
 */
package com.tencent.map.navi.tlocation;

public final class TNKLocationManager {
    private static final TNKLocationManager INSTANCE = new TNKLocationManager();

    private volatile boolean foregroundLocation;

    private TNKLocationManager() {
    }

    public static TNKLocationManager getInstance() {
        return INSTANCE;
    }

    public void enableForegroundLocation() {
        foregroundLocation = true;
    }

    public void disableForegroundLocation() {
        foregroundLocation = false;
    }
}
