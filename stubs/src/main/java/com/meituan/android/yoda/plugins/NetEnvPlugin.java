/*
 * Stand-in for the risk-verify SDK's plugin that tells it the server environment of the app.
 */
package com.meituan.android.yoda.plugins;

public interface NetEnvPlugin {

    /**
     * The server environment: 1 release, 2 stage, 3 test, 5 dev.
     */
    int getNetEnv();
}
