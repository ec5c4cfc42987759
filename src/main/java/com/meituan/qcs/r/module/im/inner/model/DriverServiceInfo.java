package com.meituan.qcs.r.module.im.inner.model;

/**
 * What the driver service of a chat shows in its banner: a title and a text.
 */
public class DriverServiceInfo {

    public String title;
    public String content;
}
