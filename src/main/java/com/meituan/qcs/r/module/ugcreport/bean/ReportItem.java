package com.meituan.qcs.r.module.ugcreport.bean;

import java.util.List;

/**
 * A cell of the issue grid: the title of a report type, or an issue that can be reported.
 */
public class ReportItem {

    public final String iconUrl;

    public final String name;

    public final boolean isTitle;

    public final int reportType;

    public final int reportOption;

    /** The sub-issues to pick from; null when the issue is reported as it is. */
    public List<SubReportItem> subItems;

    public ReportItem(String iconUrl, String name, boolean isTitle, int reportType, int reportOption) {
        this.iconUrl = iconUrl;
        this.name = name;
        this.isTitle = isTitle;
        this.reportType = reportType;
        this.reportOption = reportOption;
    }
}
