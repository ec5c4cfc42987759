package com.meituan.qcs.r.module.homepage.flavor;

import com.meituan.qcs.magnet.ServiceLocator;

/**
 * The workbench's web pages, from the registered {@link IHomePageUrl}; null without one.
 */
public final class FlavorUrls {

    private FlavorUrls() {
    }

    /**
     * The page where the driver binds a bank card.
     */
    public static String getUnboundCardUrl() {
        IHomePageUrl urls = ServiceLocator.getService(IHomePageUrl.class);
        return urls == null ? null : urls.getBindBankCardUrl();
    }

    /**
     * The page of the driver's car, where the car to work with is chosen.
     */
    public static String getWorkOnUrl() {
        IHomePageUrl urls = ServiceLocator.getService(IHomePageUrl.class);
        return urls == null ? null : urls.getCarInfoUrl();
    }
}
