/*
 * Stand-in for the passport (account) SDK's analytics helper, which reports clicks and views of
 * its pages to the analytics service: here they go to the passport log.
 */
package com.meituan.passport.utils;

import android.support.v4.app.Fragment;

import java.util.Map;

public final class SpHelper {

    private SpHelper() {
    }

    public static void trackClick(Fragment page, String bid, String cid, Map<String, Object> values) {
        PassportLogUtils.log("SpHelper.trackClick", bid + " " + cid + " ", String.valueOf(values));
    }

    public static void trackView(Fragment page, String bid, String cid) {
        PassportLogUtils.log("SpHelper.trackView", bid + " ", cid);
    }
}
