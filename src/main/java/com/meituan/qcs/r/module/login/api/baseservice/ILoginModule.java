package com.meituan.qcs.r.module.login.api.baseservice;

import android.app.Application;
import android.location.Location;

/**
 * The login module, set up once by the app with its login settings.
 */
public interface ILoginModule {

    void init(Application context, LoginEnvConfig config);

    /**
     * Server environment the login talks to.
     */
    enum Environment {
        DEV,
        TEST,
        STAGE,
        RELEASE
    }

    /**
     * What the login module reads from the settings it was given.
     */
    interface LoginEnvConfig {

        Environment getEnvironment();

        String getFingerprint();
    }

    /**
     * The app's login settings, as the app supplies them.
     */
    interface LoginConfig extends LoginEnvConfig {

        int getAppId();

        int getPartnerId();

        String getUuid();

        Location getLastLocation();

        int getCityId();

        boolean isDebug();
    }
}
