/*
 * Stand-in for the Shadow device-risk SDK's start parameters of its service. The service is not
 * started here, so the values are not kept.
 */
package com.meituan.banma.shadow;

public final class ShadowServiceIntentExtra {

    public ShadowServiceIntentExtra(int businessType, String mtUserId, String userId, String token,
            String cityId, String appKey, String appSecret, String flag) {
    }
}
