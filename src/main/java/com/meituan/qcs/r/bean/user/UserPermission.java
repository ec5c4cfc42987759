package com.meituan.qcs.r.bean.user;

/**
 * What the back end says when it does not let the driver work: a title and the reason.
 */
public class UserPermission {

    public String title;

    public String content;
}
