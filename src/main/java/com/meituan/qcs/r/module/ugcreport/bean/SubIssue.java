package com.meituan.qcs.r.module.ugcreport.bean;

/**
 * A sub-issue of an issue.
 */
public class SubIssue {

    public String name;

    public String iconUrl;

    public int reportOption;
}
