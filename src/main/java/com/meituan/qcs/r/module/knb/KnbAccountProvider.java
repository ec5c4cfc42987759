package com.meituan.qcs.r.module.knb;

/**
 * The account the app hands the KNB web container at start.
 */
public class KnbAccountProvider {

    private final String accessToken;
    private final String userId;

    public KnbAccountProvider(String accessToken, String userId) {
        this.accessToken = accessToken;
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
