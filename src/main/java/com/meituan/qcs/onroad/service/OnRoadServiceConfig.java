package com.meituan.qcs.onroad.service;

import android.support.annotation.DrawableRes;

/**
 * The app's settings for the on-road service, looked up in the service table.
 */
public interface OnRoadServiceConfig {

    /**
     * The small icon of the service's notification.
     */
    @DrawableRes
    int getSmallIcon();
}
