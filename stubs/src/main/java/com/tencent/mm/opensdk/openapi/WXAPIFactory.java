/*
 * Stand-in for the WeChat open SDK: makes the app's link to WeChat. WeChat itself is not part of
 * this project; its callback intent carries the command type (EXTRA_COMMAND_TYPE, 1 = sign-in),
 * the error code (EXTRA_ERR_CODE) and, for a sign-in, the auth code (EXTRA_AUTH_CODE).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WXAPIFactory {

    public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    public static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_token";
    public static final int COMMAND_SENDAUTH = 1;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null || !intent.hasExtra(EXTRA_COMMAND_TYPE)) {
                    return false;
                }
                BaseResp resp;
                if (intent.getIntExtra(EXTRA_COMMAND_TYPE, 0) == COMMAND_SENDAUTH) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                    resp = auth;
                } else {
                    resp = new BaseResp();
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ERR_OK);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
