/*
 * Stand-in for the Shadow device-risk SDK's background service. No service is started: the
 * user values it would be started with are handed to ShadowUserInfo.
 */
package com.meituan.banma.shadow;

import android.content.Context;

public final class ShadowService {

    private ShadowService() {
    }

    public static void start(Context context, ShadowServiceIntentExtra extra) {
        ShadowUserInfo.setMtuserid(extra.mtUserId);
        ShadowUserInfo.setToken(extra.token);
        ShadowUserInfo.setCityId(extra.cityId);
    }
}
