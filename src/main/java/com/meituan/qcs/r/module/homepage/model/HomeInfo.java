package com.meituan.qcs.r.module.homepage.model;

/**
 * The home page's information for the driver: a title and a text.
 */
public class HomeInfo {

    public String title;

    public String content;
}
