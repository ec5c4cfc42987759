package com.meituan.qcs.r.module.homepage.flavor;

import com.meituan.qcs.magnet.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * The flavor's defaults of the home page.
 */
public final class FlavorConfig {

    private FlavorConfig() {
    }

    /**
     * The notification types kept as workbench messages, from the registered
     * {@link IHomePageUrl}; empty without one.
     */
    public static List<String> getDefaultMessageTypes() {
        IHomePageUrl urls = ServiceLocator.getService(IHomePageUrl.class);
        return urls == null ? new ArrayList<>() : urls.getNotificationTypes();
    }
}
