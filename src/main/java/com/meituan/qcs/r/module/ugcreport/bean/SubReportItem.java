/*
 * Holds one row of the sub-issue list as final values set once in the constructor; each row
 * carries both a report type and a report option.
 */
package com.meituan.qcs.r.module.ugcreport.bean;

/**
 * A row of the sub-issue list.
 */
public class SubReportItem {

    public final String name;

    public final String iconUrl;

    public final int reportOption;

    public final int reportType;

    public SubReportItem(String name, String iconUrl, int reportOption, int reportType) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.reportOption = reportOption;
        this.reportType = reportType;
    }
}
