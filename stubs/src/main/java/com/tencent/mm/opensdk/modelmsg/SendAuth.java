/*
 * Stand-in for the WeChat open SDK: the sign-in (auth) call.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    /**
     * WeChat's answer to a sign-in request: the auth code the app's server exchanges.
     */
    public static class Resp extends BaseResp {

        public String code;
    }
}
