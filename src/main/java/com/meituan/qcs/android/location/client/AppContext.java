package com.meituan.qcs.android.location.client;

import java.util.Comparator;

/**
 * Orders fixes from worse to better, so that the maximum is the best fix: a valid fix beats an
 * invalid one, then a satellite fix beats another, then the smaller accuracy radius wins, then the
 * newer fix.
 */
public class AppContext implements Comparator<QcsLocation> {

    @Override
    public int compare(QcsLocation a, QcsLocation b) {
        if (a.isValid() != b.isValid()) {
            return a.isValid() ? 1 : -1;
        }
        if (a.gpsPoint != b.gpsPoint) {
            return a.gpsPoint ? 1 : -1;
        }
        int byAccuracy = Float.compare(b.getAccuracy(), a.getAccuracy());
        if (byAccuracy != 0) {
            return byAccuracy;
        }
        return Long.compare(a.getTime(), b.getTime());
    }
}
