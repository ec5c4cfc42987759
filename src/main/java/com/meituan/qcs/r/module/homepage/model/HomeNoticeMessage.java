package com.meituan.qcs.r.module.homepage.model;

/**
 * A notice pushed to the main page (punch-in, dispatch): its title and text.
 */
public class HomeNoticeMessage {

    public String title;

    public String content;
}
