/*
 * Stand-in for the Shadow device-risk SDK's manager. The real SDK starts its collectors in init
 * and sends environment reports to its risk server; that server is not part of this build, so
 * these and forgetting the user do nothing here.
 */
package com.meituan.banma.shadow;

import android.content.Context;

public final class ShadowManager {

    private static final ShadowManager INSTANCE = new ShadowManager();

    private ShadowManager() {
    }

    public static ShadowManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String buildTime, boolean debug) {
    }

    /**
     * Forgets the signed-in user.
     */
    public static void clearUserInfo() {
    }

    public void postSniffAppEnv(String tag, String result) {
    }
}
