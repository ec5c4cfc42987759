package com.meituan.qcs.r.module.login.api.baseservice;

import android.app.Application;
import android.location.Location;

import com.meituan.qcs.r.module.login.passport.api.IPassPortConfig;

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
    interface LoginEnvConfig extends IPassPortConfig {

        Environment getEnvironment();

        String getFingerprint();

        int getAppCode();

        int getPartnerCode();

        String getFingerPrint();

        /**
         * True turns off the passport sign-in screen's extra options.
         */
        boolean isRestrictedLoginUi();

        /**
         * True adds the app's common information to the passport requests.
         */
        boolean isCommonInfoEnabled();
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

        @Override
        default int getAppCode() {
            return getAppId();
        }

        @Override
        default int getPartnerCode() {
            return getPartnerId();
        }

        @Override
        default String getFingerPrint() {
            return getFingerprint();
        }

        @Override
        default String getLoginJoinKey() {
            return "";
        }

        @Override
        default boolean isRestrictedLoginUi() {
            return false;
        }

        @Override
        default boolean isCommonInfoEnabled() {
            return true;
        }
    }
}
