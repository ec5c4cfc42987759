package com.meituan.qcs.r.plugins.dispatch.request;

import android.support.annotation.NonNull;

import com.google.gson.JsonElement;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.plugins.dispatch.request.bean.RequestBean;

import java.util.concurrent.TimeUnit;

/**
 * Sends a Flutter request to the back end as it is and replies with its result. A positive
 * time-out (milliseconds) ends a request that takes longer with an error.
 */
public class BaseRequestHandler extends NetworkRequestHandler {
    private static final String TAG = "Flutter-Request";

    @Override
    public void handleRequest(@NonNull RequestBean flutterBean) {
        fillFromBean(flutterBean);
        rx.Observable<JsonElement> request = request(method, path, requestParams);
        if (request == null) {
            Logger.e(TAG, "request method is invalid:" + method);
            return;
        }
        if (timeout > 0) {
            request = request.timeout(timeout, TimeUnit.MILLISECONDS);
        }
        subscribe(request);
    }
}
