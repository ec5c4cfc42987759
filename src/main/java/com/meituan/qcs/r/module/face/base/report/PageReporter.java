package com.meituan.qcs.r.module.face.base.report;

import android.app.Activity;

import com.meituan.qcs.carrier.CarrierLogger;

/**
 * Reports a face page's showing, leaving by back and closing to the face log.
 */
public class PageReporter {
    private static final String CATEGORY = "QCSFace";

    private String pageName;

    public void attach(Activity activity) {
        pageName = activity.getClass().getSimpleName();
        CarrierLogger.log(CATEGORY, "pageAttach", pageName);
    }

    /**
     * The page shows again: its name is taken anew.
     */
    public void resetPageName(Activity activity) {
        pageName = activity.getClass().getSimpleName();
    }

    public void reportBack() {
        CarrierLogger.log(CATEGORY, "pageBack", String.valueOf(pageName));
    }

    public void detach() {
        CarrierLogger.log(CATEGORY, "pageDetach", String.valueOf(pageName));
        pageName = null;
    }
}
