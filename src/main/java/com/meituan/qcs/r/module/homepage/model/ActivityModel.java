package com.meituan.qcs.r.module.homepage.model;

/**
 * A "StationDriverloc" push: the activity of the station driver shown on the main page.
 */
public class ActivityModel {

    public String title;

    public String content;
}
