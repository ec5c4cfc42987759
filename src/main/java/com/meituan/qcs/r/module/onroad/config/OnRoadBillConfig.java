package com.meituan.qcs.r.module.onroad.config;

/**
 * The app's settings for the check-bill page.
 */
public interface OnRoadBillConfig {

    /**
     * True when the driver may switch an order between its real and its estimated price.
     */
    boolean isChangePriceEnabled();
}
