package com.meituan.qcs.r.module.ugcreport.bean;

import java.util.List;

/**
 * The catalogue of issues a driver can report, by type.
 */
public class IssueList {

    public List<IssueType> issueTypes;
}
