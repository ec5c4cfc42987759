/*
 * Stand-in for the passport (account) SDK's account plugins: an app of another account system
 * may set its account provider; this app sets none.
 */
package com.meituan.passport.plugins;

public final class AccountPlugins {

    private static final AccountPlugins INSTANCE = new AccountPlugins();

    public volatile Object accountProvider;

    public static AccountPlugins getInstance() {
        return INSTANCE;
    }
}
