/*
 * Stand-in for the locate SDK's track filter.
 */
package com.meituan.android.common.locate.track;

import android.location.Location;

/**
 * Smooths a fix along the track.
 */
public interface LocationFilter {
    FilteredLocation filter(Location location);
}
