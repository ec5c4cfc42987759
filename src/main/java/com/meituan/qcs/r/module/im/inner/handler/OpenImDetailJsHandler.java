/*
 * Web bridge handler that gathers the five session fields from the page's arguments into a map and
 * hands it to the registered IDriverSessionList. It answers the page's callback with false when no
 * such service is registered, and with true once the map has been handed over.
 */
package com.meituan.qcs.r.module.im.inner.handler;

import com.dianping.titans.js.JsResult;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.im.api.IDriverSessionList;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge method qcsr.openSessionDetail: a web page opens one of the driver's chat sessions
 * (chatId, peerUid, category, peerAppId, channel, as the sessionDetail link gives them).
 */
public class OpenImDetailJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        // The lookup returns null when no implementation is registered.
        IDriverSessionList sessionList = ServiceLocator.getService(IDriverSessionList.class);
        JsResult result = new JsResult();
        // Without the service, the handler answers with failure and an errorMsg, and opens
        // nothing.
        if (sessionList == null) {
            result.put("errorMsg", "no chat sessions");
            bridge.answer(jsBean().callbackId, false, result);
            return;
        }
        JSONObject args = jsBean().argsJson;
        Map<String, Object> session = new HashMap<>();
        // optString gives "" for a missing key, and optInt gives 0, so each of the five keys is
        // always in the map.
        session.put("chatId", args.optString("chatId"));
        session.put("peerUid", args.optString("peerUid"));
        session.put("category", args.optInt("category"));
        session.put("peerAppId", args.optString("peerAppId"));
        session.put("channel", args.optString("channel"));
        sessionList.openSessionDetail(session);
        // Success is answered once the map is handed over. The result has no fields.
        bridge.answer(jsBean().callbackId, true, result);
    }
}
