package com.meituan.qcs.r.module.homepage.banner;

/**
 * The banners of the workbench; the back end sends none yet.
 */
public class BannerModel {

    boolean hasBanners() {
        return false;
    }
}
