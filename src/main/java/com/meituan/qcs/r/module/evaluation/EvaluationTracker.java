package com.meituan.qcs.r.module.evaluation;

import android.app.Activity;

import com.meituan.qcs.r.module.toolkit.statics.LxStatics;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the rating screen: its page view and the driver's stars, tags and blacklist.
 */
public class EvaluationTracker {

    /** The page id of the rating page, the same as the Flutter rating page's. */
    private static final String CID = "c_U2NQn";

    private String pageInfoKey;

    public void attach(Activity activity) {
        pageInfoKey = activity.getClass().getName();
    }

    /**
     * Reports the page view of the screen when it comes to the front.
     */
    public void resetPageName(Activity activity) {
        LxStatics.pageView(pageInfoKey, CID, new HashMap<>());
    }

    public void trackRating(int rating, String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("rating", rating);
        LxStatics.reportClick(pageInfoKey, "b_evaluation_rating", CID, params);
    }

    public void trackTag(String tagName, String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("tag", tagName);
        LxStatics.reportClick(pageInfoKey, "b_evaluation_tag", CID, params);
    }

    public void trackBlacklist() {
        LxStatics.reportClick(pageInfoKey, "b_evaluation_blacklist", CID, new HashMap<>());
    }

    public void detach() {
        pageInfoKey = null;
    }
}
