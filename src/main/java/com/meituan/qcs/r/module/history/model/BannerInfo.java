package com.meituan.qcs.r.module.history.model;

import java.io.Serializable;

/**
 * The notice above the order list: its text and the web page it opens.
 */
public class BannerInfo implements Serializable {

    public String text;

    public String url;
}
