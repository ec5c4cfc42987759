package com.meituan.passport.jsbridge;

import com.dianping.titans.js.JsResult;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.passport.PassportUIConfig;

/**
 * JS bridge handler that hands the page the passport UI config the app set at start: the app name
 * its sign-in screens show ("appName").
 */
public class UIConfigJSHandler extends BaseJsHandler {

    @Override
    public void exec() {
        JsResult result = new JsResult();
        result.put("appName", PassportUIConfig.getAppName());
        bridge.answer(jsBean().callbackId, true, result);
    }
}
