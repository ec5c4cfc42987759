package com.meituan.qcs.r.module.splash;

import com.meituan.qcs.r.module.splash.model.ServiceAgreementInfo;

/**
 * What the app tells the splash module: the splash page's name, its front-end URL and the service
 * agreement shown on the consent prompt.
 */
public interface SplashConfig {

    String getPageName();

    String getUrl();

    /**
     * The service agreement's title, text and links; null while it cannot be built.
     */
    ServiceAgreementInfo getServiceInfo();
}
