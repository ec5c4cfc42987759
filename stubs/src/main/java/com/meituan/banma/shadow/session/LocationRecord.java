/*
 * Stand-in for the Shadow device-risk SDK's location record, which counts the locations seen in a
 * session for its reports. No reports are sent here, so nothing is counted.
 */
package com.meituan.banma.shadow.session;

import com.meituan.qcs.android.location.client.QcsLocation;

public final class LocationRecord {

    private LocationRecord() {
    }

    public static void countLocation(QcsLocation location) {
    }
}
