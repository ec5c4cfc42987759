/*
 * Stand-in for the Shadow device-risk SDK's start parameters of its service.
 */
package com.meituan.banma.shadow;

public final class ShadowServiceIntentExtra {

    public final int businessType;
    public final String mtUserId;
    public final String userId;
    public final String token;
    public final String cityId;
    public final String appKey;
    public final String appSecret;
    public final String flag;

    public ShadowServiceIntentExtra(int businessType, String mtUserId, String userId, String token,
            String cityId, String appKey, String appSecret, String flag) {
        this.businessType = businessType;
        this.mtUserId = mtUserId;
        this.userId = userId;
        this.token = token;
        this.cityId = cityId;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.flag = flag;
    }
}
