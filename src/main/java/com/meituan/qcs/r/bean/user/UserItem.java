package com.meituan.qcs.r.bean.user;

/**
 * One of the day's figures on the workbench panel, such as the orders or the income of the day.
 */
public class UserItem {

    public String title;

    public String value;
}
