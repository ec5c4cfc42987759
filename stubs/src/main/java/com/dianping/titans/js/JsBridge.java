/*
 * Stand-in for the web container SDK (KNB/Titans): the page bridge. A page calls
 * KNB.invoke(method, argsJson, callbackId); the call is served on the main thread by the JS handler
 * registered under the method name (see JsHandlerFactory) or else by the method of the same name
 * of the adapter the app handed the SDK at start (com.sankuai.meituan.android.knb.x). The answer
 * goes back to the page as window.KNB_CALLBACK(callbackId, {"status": "success"|"fail",
 * "result": ...}). A method that nothing serves gets the container's error. An event that native
 * code publishes (JsHandlerFactory.publish) reaches every open page as window.KNB_PUBLISH(event).
 */
package com.dianping.titans.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titansadapter.BaseTitansAdapter;
import com.google.gson.Gson;
import com.sankuai.meituan.android.knb.x;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class JsBridge {

    private static final String TAG = "JsBridge";
    /** The name under which pages see the bridge. */
    public static final String NAME = "KNB";
    /** The error of a method that no handler and no adapter method serves. */
    public static final String ERROR_NOT_FOUND = "method not found";
    /** The error of a method whose domain pages may not call. */
    public static final String ERROR_INVALID_DOMAIN = "domain not allowed";

    private final Activity activity;
    private final WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /** The handlers and adapter calls that still wait for an activity result or the page's end. */
    private final List<BaseJsHandler> handlers = new ArrayList<>();
    private final List<AdapterCall> adapterCalls = new ArrayList<>();

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        JsHandlerFactory.addBridge(this);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Called by the page, on any thread.
     */
    @JavascriptInterface
    public void invoke(final String method, final String argsJson, final String callbackId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(method, argsJson, callbackId);
            }
        });
    }

    private void dispatch(String method, String argsJson, String callbackId) {
        JsBean bean = new JsBean();
        bean.method = method;
        bean.callbackId = callbackId;
        try {
            bean.argsJson = TextUtils.isEmpty(argsJson) ? new JSONObject() : new JSONObject(argsJson);
        } catch (JSONException e) {
            answerError(callbackId, "bad arguments: " + e.getMessage());
            return;
        }
        String domain = JsHandlerFactory.domainOf(method);
        if (domain != null && !JsHandlerFactory.isValidDomain(domain)) {
            answerError(callbackId, ERROR_INVALID_DOMAIN + ": " + domain);
            return;
        }
        BaseJsHandler handler = JsHandlerFactory.createJsHandler(method);
        if (handler != null) {
            handlers.add(handler);
            handler.attach(this, bean);
            handler.exec();
            return;
        }
        Method adapterMethod = domain == null ? findAdapterMethod(method) : null;
        if (adapterMethod == null) {
            answerError(callbackId, ERROR_NOT_FOUND + ": " + method);
            return;
        }
        callAdapter(adapterMethod, bean);
    }

    private Method findAdapterMethod(String name) {
        if (x.jsHandlerAdapter == null) {
            return null;
        }
        for (Method method : BaseTitansAdapter.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && java.lang.reflect.Modifier.isPublic(method.getModifiers())) {
                return method;
            }
        }
        return null;
    }

    /**
     * Hands the call to the adapter: the callback goes where the method takes a JsCallback, the
     * page's JSON where it takes a JSONObject, and the JSON read into the model class elsewhere.
     */
    private void callAdapter(Method method, JsBean bean) {
        AdapterCall call = new AdapterCall(bean.callbackId);
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == JsCallback.class) {
                args[i] = call;
            } else if (types[i] == JSONObject.class) {
                args[i] = bean.argsJson;
            } else {
                args[i] = gson.fromJson(bean.argsJson.toString(), types[i]);
            }
        }
        adapterCalls.add(call);
        try {
            method.invoke(x.jsHandlerAdapter, args);
        } catch (Exception e) {
            Log.e(TAG, "adapter call " + bean.method + " failed", e);
            answerError(bean.callbackId, e.getClass().getSimpleName());
        }
    }

    /**
     * Sends the answer of one call to the page.
     */
    public void answer(String callbackId, boolean success, Object result) {
        try {
            JSONObject message = new JSONObject();
            message.put("status", success ? "success" : "fail");
            message.put("result", toJson(result));
            webView.evaluateJavascript("window.KNB_CALLBACK && window.KNB_CALLBACK("
                    + JSONObject.quote(callbackId) + ", " + message + ")", null);
        } catch (JSONException e) {
            Log.e(TAG, "answer failed", e);
        }
    }

    private void answerError(String callbackId, String error) {
        JsResult result = new JsResult();
        result.put("errorMsg", error);
        answer(callbackId, false, result);
    }

    private Object toJson(Object result) throws JSONException {
        if (result == null) {
            return JSONObject.NULL;
        }
        if (result instanceof JsResult) {
            return new JSONObject(result.toString());
        }
        return new JSONObject(gson.toJson(result));
    }

    /**
     * The result of a screen opened from the page's activity goes to every waiting call.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseJsHandler handler : new ArrayList<>(handlers)) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
        for (AdapterCall call : new ArrayList<>(adapterCalls)) {
            if (call.resultListener != null) {
                call.resultListener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Hands a published event to the page.
     */
    void publish(final JSONObject event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("window.KNB_PUBLISH && window.KNB_PUBLISH(" + event + ")", null);
            }
        });
    }

    /**
     * The page goes away: the waiting calls are told and dropped.
     */
    public void onDestroy() {
        JsHandlerFactory.removeBridge(this);
        for (BaseJsHandler handler : handlers) {
            handler.onDestroy();
        }
        for (AdapterCall call : adapterCalls) {
            if (call.destroyListener != null) {
                call.destroyListener.onDestroy();
            }
        }
        handlers.clear();
        adapterCalls.clear();
    }

    /**
     * The callback of one call handed to the adapter.
     */
    private final class AdapterCall implements JsCallback<Object> {

        private final String callbackId;
        private OnActivityResultListener resultListener;
        private OnDestroyListener destroyListener;

        AdapterCall(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void successCallback(Object result) {
            answer(callbackId, true, result);
        }

        @Override
        public void failCallback(Object result) {
            answer(callbackId, false, result);
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public void setOnActivityResultListener(OnActivityResultListener listener) {
            resultListener = listener;
        }

        @Override
        public void setOnDestroyListener(OnDestroyListener listener) {
            destroyListener = listener;
        }
    }
}
