package com.meituan.qcs.r.module.ugcreport.bean;

/**
 * What a report sends to the back end.
 */
public class ReportParams {

    public int cityId;

    public int reportType;

    public int reportStatus;

    /** Where the report page was opened from (0 = full page, 1 = quick road report). */
    public int source;

    public double latitude;

    public double longitude;

    public String orderId;

    public int userType;

    public int businessType;

    public int reportOption;

    /** The navigation's state as JSON. */
    public String naviData;

    public int platform;

    public String deviceInfo;
}
