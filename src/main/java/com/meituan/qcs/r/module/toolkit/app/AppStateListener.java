package com.meituan.qcs.r.module.toolkit.app;

/**
 * Told when the app comes to the foreground (its first activity starts) and when it goes to the
 * background (its last started activity stops).
 */
public interface AppStateListener {

    void onForeground();

    void onBackground();
}
