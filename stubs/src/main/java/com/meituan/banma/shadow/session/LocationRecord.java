/*
 * Stand-in for the Shadow device-risk SDK's location record, which counts the locations seen in a
 * session.
 */
package com.meituan.banma.shadow.session;

import com.meituan.qcs.android.location.client.QcsLocation;

import java.util.concurrent.atomic.AtomicInteger;

public final class LocationRecord {

    private static final AtomicInteger count = new AtomicInteger();

    private LocationRecord() {
    }

    public static void countLocation(QcsLocation location) {
        if (location != null) {
            count.incrementAndGet();
        }
    }
}
