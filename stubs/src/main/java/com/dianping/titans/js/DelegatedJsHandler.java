/*
 * Stand-in for the web container SDK (KNB/Titans): a JS handler that is its own callback. Its
 * answers go to the page through the bridge; activity results and the page's end go to the
 * listeners it sets.
 */
package com.dianping.titans.js;

import android.content.Context;
import android.content.Intent;

import com.dianping.titans.js.jshandler.BaseJsHandler;

/**
 * @param <P> the arguments (unused by the bridge)
 * @param <R> the result the page receives
 */
public abstract class DelegatedJsHandler<P, R> extends BaseJsHandler implements JsCallback<R> {

    private OnActivityResultListener activityResultListener;
    private OnDestroyListener destroyListener;

    @Override
    public void successCallback(R result) {
        bridge.answer(jsBean().callbackId, true, result);
    }

    @Override
    public void failCallback(R result) {
        bridge.answer(jsBean().callbackId, false, result);
    }

    @Override
    public Context getContext() {
        return bridge.getActivity();
    }

    @Override
    public void setOnActivityResultListener(OnActivityResultListener listener) {
        activityResultListener = listener;
    }

    @Override
    public void setOnDestroyListener(OnDestroyListener listener) {
        destroyListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if (destroyListener != null) {
            destroyListener.onDestroy();
        }
    }
}
