package com.meituan.qcs.r.module.homepage.flavor;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.user.UserManager;

/**
 * Builds the account-status page of a driver who cannot work yet, from the registered
 * {@link IHomePageUrl}; null without one.
 */
public final class RegisterUrlBuilder {

    private RegisterUrlBuilder() {
    }

    /**
     * The page for the driver's registration, audit and ban states. The city is not part of the
     * page's address.
     */
    public static String build(String cityFlavor, String cityName, boolean cityInCscProject, int regStatus,
            int auditStatus, int newBanStatus) {
        IHomePageUrl urls = ServiceLocator.getService(IHomePageUrl.class);
        if (urls == null) {
            return null;
        }
        return urls.getRegisterStatusUrl(null, UserManager.getInstance().getUserId(), false, regStatus,
                auditStatus, newBanStatus);
    }
}
