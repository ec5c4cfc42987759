package com.meituan.qcs.r.navigation;

/**
 * Gives navigation the id of the app.
 */
public interface AppIdProvider {

    int getAppId();
}
