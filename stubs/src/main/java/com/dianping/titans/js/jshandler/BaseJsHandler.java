/*
 * Stand-in for the web container SDK (KNB/Titans): the base of a JS handler, the app-side code of
 * one bridge method. Handlers are registered under their method name ("domain.method") in the
 * ServiceLoader table of this class; the page bridge makes a new one for each call.
 */
package com.dianping.titans.js.jshandler;

import android.content.Intent;

import android.app.Activity;
import android.content.Context;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsBridge;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.JsResult;

/**
 * One bridge call: the bridge sets the call and itself, then runs exec().
 */
public abstract class BaseJsHandler {

    private JsBean bean;
    protected JsBridge bridge;

    /**
     * Called by the bridge before exec().
     */
    public void attach(JsBridge bridge, JsBean bean) {
        this.bridge = bridge;
        this.bean = bean;
    }

    public JsBean jsBean() {
        return bean;
    }

    /**
     * The page this call came from, or null before the bridge attached the call.
     */
    public JsHost jsHost() {
        if (bridge == null) {
            return null;
        }
        final JsBridge host = bridge;
        return new JsHost() {
            @Override
            public Activity getActivity() {
                return host.getActivity();
            }

            @Override
            public Context getContext() {
                return host.getActivity();
            }
        };
    }

    /**
     * Answers the page with success: the status and its value.
     */
    public void doJsStatusCallback(String status, Object value) {
        JsResult result = new JsResult();
        result.put("status", status);
        result.put("data", value);
        bridge.answer(bean.callbackId, true, result);
    }

    /**
     * Answers the page with a failure: the error code and message.
     */
    public void jsCallbackError(int errorCode, String errorMsg) {
        JsResult result = new JsResult();
        result.put("errorCode", errorCode);
        result.put("errorMsg", errorMsg);
        bridge.answer(bean.callbackId, false, result);
    }

    /**
     * Serves the call; the answer goes back through the bridge, at once or later.
     */
    public abstract void exec();

    /**
     * The handler's signature for the container's handler check.
     */
    public String getSignature() {
        return null;
    }

    /**
     * The result of a screen the call opened from the page's activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The page goes away.
     */
    public void onDestroy() {
    }
}
