package com.meituan.android.paybase.idcard.bean;

import java.io.Serializable;

/**
 * Where the server keeps an uploaded photo.
 */
public class UploadImgResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }
}
