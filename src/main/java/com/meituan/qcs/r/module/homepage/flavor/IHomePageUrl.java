package com.meituan.qcs.r.module.homepage.flavor;

import java.util.List;

/**
 * The web pages of the home page and the notification types of its messages, registered in the
 * service table (HomePageUrlImpl).
 */
public interface IHomePageUrl {

    String getDriverInfoUrl();

    String getPassengerEvaluateUrl();

    String getAchievementsUrl();

    String getConfigUrl();

    /**
     * The page that tells a driver who cannot work yet what to do.
     */
    String getRegisterStatusUrl(String cityId, String uid, boolean isOnline, int driverStatus,
            int registeredAs, int scanHelperCert);

    String getCarInfoUrl();

    String getBindBankCardUrl();

    List<String> getNotificationTypes();

    String getDriverStatusUrl();

    String getSettingsUrl();
}
