package com.meituan.qcs.r.module.im.inner.model;

/**
 * A chat's record: its name, the group announcement (empty for a single chat) and the web page of
 * its details.
 */
public class OrganizeInfo {

    public String name;
    public String announcement;
    public String detailUrl;
}
