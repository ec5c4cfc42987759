package com.meituan.qcs.r.bean.user;

/**
 * A notice of the back end to the driver, shown on the main page: its title and text.
 */
public class DriverInfo {

    public String title;

    public String content;
}
