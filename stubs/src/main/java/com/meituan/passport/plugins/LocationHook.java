/*
 * Stand-in for the passport (account) SDK's hook through which the app hands it the device
 * location and city.
 */
package com.meituan.passport.plugins;

import android.location.Location;

public abstract class LocationHook {

    public abstract Location getLocation();

    public abstract int getCityId();
}
