/*
 * Receives "request" messages for the "QcsrService" channel handler and turns each one into a
 * network request. The argument map is split into method, path, params and a settings timeout,
 * then built into a RequestBean and handed to whichever handler RequestFactory picks for the path.
 * The reply comes back asynchronously through the callback passed with the message. A second route
 * asks flutterMtRisk for a fingerprint, adds it to the params, chooses a GET, POST or body-POST
 * call, and subscribes QcsrResponseCallback, which turns the JSON result or ApiException into a
 * map for the callback. Each method first asks PatchProxy whether a replacement is installed and,
 * if so, forwards the call to it and returns its result.
 */
package com.meituan.qcs.r.plugins.dispatch;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.example.qcs_r_flutter_plugins.R;
import com.google.gson.JsonElement;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.plugins.PluginRegistry;
import com.meituan.qcs.r.plugins.dispatch.request.BaseRequestHandler;
import com.meituan.qcs.r.plugins.dispatch.request.RequestFactory;
import com.meituan.qcs.r.plugins.dispatch.request.bean.RequestBean;
import com.meituan.qcs.r.plugins.inter.IFlutterMtRisk;
import com.meituan.qcs.r.plugins.jsonconvert.JsonConverter;
import com.meituan.qcs.r.plugins.network.IFlutterNetworkSerivce;
import com.meituan.qcs.r.plugins.utils.PathUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import xservicekit.handler.c_2;
import xservicekit.handler.e;

/**
 * 网络请求
 * 处理网络请求MethodChannel的数据消息
 */
public final class QcsrServiceHandler implements c_2<Map<String, Object>> {
    /**
     * Patch hook read by every PatchProxy check on the outer class; the nested callback class
     * keeps its own separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String FLUTTER_REQUEST_TAG = "Flutter-Request";
    /**
     * Holds the single path "trail/routing", the same literal that getNetworkObservable sends
     * through the body-POST call.
     */
    public List<String> routingPaths;

    /**
     * Looked up once per instance in the constructor and used only when a request needs a
     * fingerprint.
     */
    private IFlutterMtRisk flutterMtRisk;

    public QcsrServiceHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9505f9f5fe3d725a21d42d13fbcc9223", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9505f9f5fe3d725a21d42d13fbcc9223");
            return;
        }
        routingPaths = Arrays.asList("trail/routing");
        // The service is resolved at construction, so every instance made by register() gets its
        // own lookup.
        flutterMtRisk = ServiceLocator.getService(IFlutterMtRisk.class);
    }

    /**
     * 处理网络请求消息
     */
    @Override
    public final boolean a(final String action, final Map arguments, final e<Map<String, Object>> callback) {
        if (PatchProxy.isSupport(new Object[]{action, arguments, callback}, this, changeQuickRedirect, false, "8645b67093398d832a83659d191d88ac", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{action, arguments, callback}, this, changeQuickRedirect, false, "8645b67093398d832a83659d191d88ac")).booleanValue();
        }
        // The request is only handed off here; the response reaches the caller later through
        // callback, not through this return value.
        dispatchRequest(action, arguments, callback);
        // Returning true reports the message as handled as soon as dispatch has started, before
        // any network result exists.
        return true;
    }

    @Override
    public Object a() {
        return null;
    }

    @Override
    public void a(Object o) {

    }

    @Override
    public final String c() {
        return "QcsrService";
    }

    @Override
    public final List<String> b() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "28457d6f4a6734abff64675889d17241", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "28457d6f4a6734abff64675889d17241");
        }
        // A new one-element list is built on each call, so changes a caller makes to it never
        // reach this handler.
        List<String> list = new ArrayList<>();
        list.add("request");
        return list;
    }

    /**
     * 根据请求路径选择请求处理器并发起请求
     */
    private void dispatchRequest(final String action, final Map<String, Object> arguments, final e<Map<String, Object>> callback) {
        if (PatchProxy.isSupport(new Object[]{action, arguments, callback}, this, changeQuickRedirect, false, "05df728c1453f1cfb9e17d5689508b4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{action, arguments, callback}, this, changeQuickRedirect, false, "05df728c1453f1cfb9e17d5689508b4e");
            return;
        }
        String method = (String) arguments.get("method");
        // The formatted path is used both to pick the handler and as the request path, so both see
        // the same form.
        String path = PathUtils.formatPath((String) arguments.get("path"));
        Map<String, Object> params = (Map<String, Object>) arguments.get("params");
        final Map<String, Object> settings = (Map<String, Object>) arguments.get("settings");
        // -1 stands for "no timeout given" and is passed to the builder unchanged when settings is
        // null or has no "timeout" key.
        long timeout = -1L;
        if (settings != null && settings.containsKey("timeout")) {
            // Casting through Number accepts any numeric type the channel delivers; for example an
            // Integer 3000 becomes 3000L.
            timeout = ((Number) settings.get("timeout")).longValue();
        }
        // The handler is chosen from the path alone; method and params play no part in the choice.
        BaseRequestHandler requestHandler = RequestFactory.create(path);
        RequestBean.RequestBuilder requestBuilder = new RequestBean.RequestBuilder();
        requestBuilder.path = path;
        requestBuilder.method = method;
        requestBuilder.params = params;
        // The builder returned by setTimeout is the one that gets the callback and is built, so
        // the timeout set here is carried into the RequestBean.
        RequestBean.RequestBuilder timedBuilder = requestBuilder.setTimeout(timeout);
        timedBuilder.callback = callback;
        requestHandler.handleRequest(timedBuilder.build());
    }


    /**
     * Runs in two steps: it first gets a fingerprint, then it sends the network request from
     * inside onNext.
     */
    private void requestWithFingerprint(String method, String path, Map<String, Object> params, e<Map<String, Object>> callback) {
        if (PatchProxy.isSupport(new Object[]{method, path, params, callback}, this, changeQuickRedirect, false, "a9e95e15ef70fff7c70d17be3aacaecc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{method, path, params, callback}, this, changeQuickRedirect, false, "a9e95e15ef70fff7c70d17be3aacaecc");
            return;
        }
        // The fingerprint is computed on the io scheduler and delivered on the Android main
        // thread, where the network call is then set up.
        rx.Observable<String> ob = flutterMtRisk.getFingerprint()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // onError and onCompleted are empty, so a fingerprint error stops here: no request is sent
        // and callback is never called.
        ob.subscribe(new Subscriber<String>() {
            @Override
            public final void onError(Throwable e) {

            }

            @Override
            public final void onNext(String fingerprintStr) {
                if (PatchProxy.isSupport(new Object[]{fingerprintStr}, this, changeQuickRedirect, false, "8ce2759b954f39e3cc0976a5fcbce2f3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{fingerprintStr}, this, changeQuickRedirect, false, "8ce2759b954f39e3cc0976a5fcbce2f3");
                    return;
                }
                // The fingerprint is written into the caller's own params map, so it is sent along
                // with the other parameters.
                params.put("fingerprint", fingerprintStr);
                rx.Observable networkObservable = getNetworkObservable(method, path, params);
                subscribeObservable(networkObservable, callback);
            }

            @Override
            public final void onCompleted() {

            }
        });
    }

    private void subscribeObservable(rx.Observable<JsonElement> networkObservable, e<Map<String, Object>> callback) {
        if (PatchProxy.isSupport(new Object[]{networkObservable, callback}, this, changeQuickRedirect, false, "dcb1e8e9ff177ad1d2155b6e5443cdeb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{networkObservable, callback}, this, changeQuickRedirect, false, "dcb1e8e9ff177ad1d2155b6e5443cdeb");
            return;
        }
        // The handler is passed to the callback so that failures can reach the handler's
        // toErrorMap.
        networkObservable.subscribe(new QcsrResponseCallback(this, callback));
    }

    private rx.Observable<JsonElement> getNetworkObservable(String method, String path, Map<String, Object> params) {
        if (PatchProxy.isSupport(new Object[]{method, path, params}, this, changeQuickRedirect, false, "82413234e0692c6e569399c19eaa9413", 4611686018427387904L)) {
            return (rx.Observable<JsonElement>) PatchProxy.accessDispatch(new Object[]{method, path, params}, this, changeQuickRedirect, false, "82413234e0692c6e569399c19eaa9413");
        }
        // This path overrides the method check; for example "trail/routing" with method "GET"
        // still goes to postBodyNetwork.
        if (TextUtils.equals("trail/routing", path)) {
            return NetworkManager.getInstance().create(IFlutterNetworkSerivce.class).postBodyNetwork(path, params)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else if ("GET".equalsIgnoreCase(method)) {
            // Method matching ignores case, so "get" and "GET" both reach getNetwork.
            return NetworkManager.getInstance().create(IFlutterNetworkSerivce.class).getNetwork(path, params)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else if ("POST".equalsIgnoreCase(method)) {
            return NetworkManager.getInstance().create(IFlutterNetworkSerivce.class).postNetwork(path, params)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // Any other method, such as "PUT", is logged and reported as
            // "request_method_invalid_PUT", and null is returned instead of an observable.
            Logger.e(FLUTTER_REQUEST_TAG, "getNetworkObservableByRequestMethod,request method is invalid:" + method);
            Sniffer.getInstance().report("qcs_r", "flutter_module_method_channel", "request_method_invalid_" + method, "method:" + method);
            return null;
        }
    }

    /**
     * Builds {"error": {"code": …, "description": …}} so that callers see one fixed shape for
     * every failure.
     */
    private Map<String, Object> toErrorMap(@NonNull ApiException e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "c16731c81f64aae072c8ccb6fd2ebee0", 4611686018427387904L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "c16731c81f64aae072c8ccb6fd2ebee0");
        }
        Map<String, Object> errorMap = new HashMap<>();
        Map<String, Object> errorInfo = new HashMap<>();
        errorInfo.put("code", e.code);
        // A null or empty message is replaced by the app's default network error string from
        // resources.
        String desc = TextUtils.isEmpty(e.msg) ? AppContextHolder.context.getString(R.string.default_network_error_msg) : e.msg;
        errorInfo.put("description", desc);
        errorMap.put("error", errorInfo);
        return errorMap;
    }

    /**
     * Declared static, so it keeps an explicit handler reference to reach toErrorMap and the
     * callback that receives each result.
     */
    private static class QcsrResponseCallback extends NetworkCallbacks {
        public static ChangeQuickRedirect changeQuickRedirect;
        final QcsrServiceHandler handler;
        final e callback;

        QcsrResponseCallback(QcsrServiceHandler handler, e callback) {
            this.handler = handler;
            this.callback = callback;
        }

        @Override
        public final void onResponse(@Nullable Object data) {
            // Here the check is inverted: when no patch is installed, the data is converted and
            // delivered, and only otherwise is the call forwarded.
            if (!PatchProxy.isSupport(new Object[]{(JsonElement) data}, this, changeQuickRedirect, false, "9eff88537c88faa352babd0342bcfd14", 4611686018427387904L)) {
                Map<String, Object> map = toResponseMap((JsonElement) data);
                notifyCallback(map);
                return;
            }
            PatchProxy.accessDispatch(new Object[]{(JsonElement) data}, this, changeQuickRedirect, false, "9eff88537c88faa352babd0342bcfd14");
        }

        /**
         * Wraps the payload under a "data" key, turning a JSON object into a map and a JSON array
         * into a list.
         */
        private Map<String, Object> toResponseMap(JsonElement jsonElement) {
            if (PatchProxy.isSupport(new Object[]{jsonElement}, this, changeQuickRedirect, false, "156c5b79ecdf0c36f4acbeda55f2cf7e", 4611686018427387904L)) {
                return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{jsonElement}, this, changeQuickRedirect, false, "156c5b79ecdf0c36f4acbeda55f2cf7e");
            }
            Map<String, Object> responseMap = new HashMap<>();
            // A null body becomes {"data": {"code": 0}}, so the caller still gets a data entry.
            if (jsonElement == null) {
                Map<String, Object> nullMap = new HashMap<>();
                nullMap.put("code", 0);
                responseMap.put("data", nullMap);
            } else if (jsonElement.isJsonObject()) {
                responseMap.put("data", JsonConverter.fromJsonTree(jsonElement, JsonConverter.MAP_TYPE));
            } else if (jsonElement.isJsonArray()) {
                responseMap.put("data", JsonConverter.fromJsonTree(jsonElement, JsonConverter.LIST_TYPE));
            }
            // Any other JSON value, such as a bare string or number, leaves the map empty, with no
            // "data" key.
            return responseMap;
        }

        @Override
        public final void onFailed(@NonNull ApiException e) {
            if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "15eeecff304c94c171fc176cab3bef3f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "15eeecff304c94c171fc176cab3bef3f");
                return;
            }
            // A failure still reaches the callback, as an error map rather than a data map.
            Map<String, Object> errorMap = handler.toErrorMap(e);
            notifyCallback(errorMap);
        }

        private void notifyCallback(Map<String, Object> result) {
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "23e1d1c6b88c43b4d0a9e8ae57a9c170", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "23e1d1c6b88c43b4d0a9e8ae57a9c170");
                return;
            }
            // Success and failure both end here, each delivering one map to the stored callback.
            callback.a(result);
        }
    }

    /**
     * 注册
     */
    public static void register() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fa7da0234534cfbc50b92b0a6c336d61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fa7da0234534cfbc50b92b0a6c336d61");
            return;
        }
        // Each call makes and registers a new instance, which builds its own routingPaths and does
        // its own service lookup.
        PluginRegistry.getInstance().register(new QcsrServiceHandler());
    }
}
