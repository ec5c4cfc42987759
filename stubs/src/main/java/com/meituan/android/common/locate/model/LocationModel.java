/*
 * Stand-in for the locate SDK's track model.
 */
package com.meituan.android.common.locate.model;

/**
 * The points of the phone's track.
 */
public final class LocationModel {

    private LocationModel() {
    }

    /**
     * One point of the track: its time, WGS-84 coordinates, accuracy and where it came from.
     */
    public static final class LocationModelEntry {
        public final long time;
        public final double latitude;
        public final double longitude;
        public final float accuracy;
        public final String from;

        public LocationModelEntry(long time, double latitude, double longitude, float accuracy, String from) {
            this.time = time;
            this.latitude = latitude;
            this.longitude = longitude;
            this.accuracy = accuracy;
            this.from = from;
        }
    }
}
