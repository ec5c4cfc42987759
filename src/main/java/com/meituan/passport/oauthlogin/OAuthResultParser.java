package com.meituan.passport.oauthlogin;

import android.content.Intent;
import android.text.TextUtils;

import com.meituan.passport.oauthlogin.model.OAuthResult;

/**
 * Reads the answer of a third party's consent screen: the type, access token and open id of a
 * consent, or the message of a refusal.
 */
public final class OAuthResultParser {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_OPEN_ID = "openid";
    public static final String EXTRA_ERROR_MESSAGE = "error_message";

    private static final OAuthResultParser INSTANCE = new OAuthResultParser();

    public static OAuthResultParser getInstance() {
        return INSTANCE;
    }

    /**
     * The consent's result, or null when the answer carries no access token.
     */
    public OAuthResult parseResult(Intent data) {
        if (data == null || TextUtils.isEmpty(data.getStringExtra(EXTRA_ACCESS_TOKEN))) {
            return null;
        }
        OAuthResult result = new OAuthResult();
        result.type = data.getStringExtra(EXTRA_TYPE);
        result.accessToken = data.getStringExtra(EXTRA_ACCESS_TOKEN);
        result.openId = data.getStringExtra(EXTRA_OPEN_ID);
        return result;
    }

    /**
     * The message of a refusal, or null.
     */
    public String parseErrorMessage(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_ERROR_MESSAGE);
    }
}
