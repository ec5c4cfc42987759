/*
 * Stand-in for the locate SDK's fix type: an android Location with the SDK status code.
 */
package com.meituan.android.common.locate;

import android.location.Location;

/**
 * A fix of the locate SDK. Status 0 is a fix; other codes tell why there is none.
 */
public class MtLocation extends LocationResult {
    public final int status;
    public String sourceInfo;

    public MtLocation(Location location, int status) {
        super(location);
        this.status = status;
    }
}
