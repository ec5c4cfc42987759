package com.meituan.qcs.r.module.ugcreport.bean;

import java.util.List;

/**
 * An issue of a report type; with sub-issues, the driver picks one of those instead.
 */
public class SecondaryIssue {

    public String name;

    public String iconUrl;

    public int reportOption;

    public List<SubIssue> subIssues;
}
