/*
 * Stand-in for the locate SDK's track manager, which owns the track filter.
 */
package com.meituan.android.common.locate.track;

/**
 * Holds the track filter.
 */
public final class TrackManager {
    public LocationFilter locationFilter;
}
