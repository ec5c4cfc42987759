package com.meituan.qcs.r.module.login.passport.api;

/**
 * What the passport set-up reads from the app's settings.
 */
public interface IPassPortConfig {

    /**
     * The key that joins the passport account to the app's account; empty for none.
     */
    String getLoginJoinKey();
}
