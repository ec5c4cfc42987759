/*
 * Stand-in for the navigation engine's matched location: an Android Location from a provider.
 */
package com.meituan.qcs.android.navi.base.entry;

import android.location.Location;

public class NaviLocation extends Location {

    public NaviLocation(String provider) {
        super(provider);
    }
}
