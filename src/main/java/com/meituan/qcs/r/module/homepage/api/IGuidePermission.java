package com.meituan.qcs.r.module.homepage.api;

/**
 * Told the driver's answer to the main page's permission guides.
 */
public interface IGuidePermission {

    void onBackStartGuideClick();

    void onFloatWindowGuideClick();
}
