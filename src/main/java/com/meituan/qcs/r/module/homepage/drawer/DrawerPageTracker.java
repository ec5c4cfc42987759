/*
 * A singleton that reports the drawer's show and hide events, each as a model-view statistic. Both
 * events are reported under one shared page id.
 */
package com.meituan.qcs.r.module.homepage.drawer;

import com.meituan.qcs.r.module.toolkit.statics.StatisticsHelper;

/**
 * Reports when the main page's drawer is opened and closed to the statistics.
 */
public final class DrawerPageTracker {

    /**
     * Both events use this page id, so they are grouped under one page.
     */
    private static final String CID = "c_drawer";
    private static final DrawerPageTracker INSTANCE = new DrawerPageTracker();

    private DrawerPageTracker() {
    }

    public static DrawerPageTracker getInstance() {
        return INSTANCE;
    }

    public void pageView() {
        StatisticsHelper.writeModelView(null, "b_drawer_view", CID, null);
    }

    public void pageDisappear() {
        StatisticsHelper.writeModelView(null, "b_drawer_disappear", CID, null);
    }
}
