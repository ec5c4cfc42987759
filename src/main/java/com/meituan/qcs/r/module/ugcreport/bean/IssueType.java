package com.meituan.qcs.r.module.ugcreport.bean;

import java.util.List;

/**
 * A type of report (e.g. road report) and its issues.
 */
public class IssueType {

    public String name;

    public int reportType;

    public List<SecondaryIssue> secondaryIssues;
}
