package com.meituan.android.paybase.idcard.bean;

import java.util.ArrayList;

/**
 * A folder of the device's photos: its name, the photo shown for it, its size and its photo paths.
 */
public class PhotoFolder {

    private String name;
    private String thumbnail;
    private int count;
    private final ArrayList<String> photoList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<String> getPhotoList() {
        return photoList;
    }
}
