/*
 * Bridges request descriptions coming from Flutter to the app's network layer and turns each
 * outcome back into plain maps for Flutter. A handleRequest implementation can copy the bean into
 * the protected fields with fillFromBean, build an Rx observable with request, and pass it to
 * subscribe. subscribe delivers through the callback field, so fillFromBean has to run first or
 * delivery has no callback to reach. Success bodies end up under a top-level "data" key, and
 * failures end up under "error" in the shape built by toErrorMap.
 */
package com.meituan.qcs.r.plugins.dispatch.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.example.qcs_r_flutter_plugins.R;
import com.google.gson.JsonElement;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.plugins.dispatch.request.bean.RequestBean;
import com.meituan.qcs.r.plugins.jsonconvert.JsonConverter;
import com.meituan.qcs.r.plugins.network.IFlutterNetworkSerivce;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Flutter Network base handler.
 */
public abstract class NetworkRequestHandler {
    /**
     * Hook shared by every guarded method in this class: when PatchProxy.isSupport accepts a call,
     * the call is dispatched through PatchProxy and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    // request body params.
    protected Map<String, Object> requestParams;
    // http method from flutter.
    protected String method;
    // api path from flutter.
    protected String path;
    // callback.
    protected xservicekit.handler.e<Map<String, Object>> callback;
    // flutter request timeout.
    protected long timeout;

    /**
     * Handle the request.
     *
     * @param flutterBean request bean from flutter.
     */
    public abstract void handleRequest(@NonNull RequestBean flutterBean);

    /**
     * Builds {"error": {"code", "description", "data"}} from a failed call. For example, code 401
     * with an empty msg gets its description from the default_network_error_msg string resource,
     * and data is e.data parsed into a map.
     */
    Map<String, Object> toErrorMap(@NonNull ApiException e) {
        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "31f2c9785250bd1199560bed1280cf6f", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "31f2c9785250bd1199560bed1280cf6f");
        }
        Map<String, Object> errorMap = new HashMap<>();
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("code", e.code);
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // localized default message read through the application context in AppContextHolder.
        infoMap.put("description", TextUtils.isEmpty(e.msg) ? AppContextHolder.appContext.getString(R.string.default_network_error_msg) : e.msg);
        // The info map is attached before parsing is tried, so code and description still reach
        // Flutter when parsing e.data throws.
        errorMap.put("error", infoMap);
        try {
            infoMap.put("data", parseJson(e.data));
        } catch (Exception ex) {
            // data that cannot be parsed is left out
        }
        return errorMap;
    }

    /**
     * Parses a JSON object string with the shared MAP_TYPE; any exception it throws is caught by
     * toErrorMap, which then omits "data".
     */
    private Map<String, Object> parseJson(final String jsonString) {
        Object[] objArr = {jsonString};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "92ca9e68ed1b042e41b8f65b4fd262c2", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "92ca9e68ed1b042e41b8f65b4fd262c2");
        }
        return JsonConverter.fromJson(jsonString, JsonConverter.MAP_TYPE);
    }

    /**
     * Picks the service call by HTTP verb, compared ignoring case, so "get" and "Post" are both
     * accepted. Work runs on the Rx io scheduler and results are observed on the Android main
     * thread, which is where the listener in subscribe then runs.
     */
    public rx.Observable<JsonElement> request(String method, String path, Map<String, Object> requestParams) {
        Object[] objArr = {method, path, requestParams};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7def71abd563b01fee528e2d5d10052a", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7def71abd563b01fee528e2d5d10052a");
        }
        if ("GET".equalsIgnoreCase(method)) {
            return NetworkManager.getInstance().create(IFlutterNetworkSerivce.class).getNetwork(path, requestParams)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        } else if ("POST".equalsIgnoreCase(method)) {
            return NetworkManager.getInstance().create(IFlutterNetworkSerivce.class).postNetwork(path, requestParams)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        } else {
            // Any other verb, null included, is reported to Sniffer with the verb in the event
            // name and no observable is built, so callers have to check for null before passing
            // the result to subscribe.
            Sniffer.getInstance().report("qcs_r", "flutter_module_method_channel", "request_method_invalid_" + method, "method:" + method);
            return null;
        }
    }

    /**
     * Subscribes a NetworkCallbacks listener that turns every outcome into a map and hands it to
     * deliver, so successes and failures reach Flutter through the same callback.
     */
    public final void subscribe(rx.Observable<JsonElement> request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b0c6348be28c51581a2e3ab455d25189", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b0c6348be28c51581a2e3ab455d25189");
        } else {
            request.subscribe(new NetworkCallbacks<JsonElement>() {
                public static ChangeQuickRedirect patchRedirect;

                // Shapes a success body: a null body becomes {"data": {"code": 0}}, a JSON object
                // becomes a map and a JSON array a list under "data". A JSON primitive or JsonNull
                // matches no branch and yields an empty map with no "data" key.
                private Map<String, Object> toMap(JsonElement data) {
                    Object[] objArr = {data};
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b639817c66a84b9f9113d6e40a80149a", 4611686018427387904L)) {
                        return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b639817c66a84b9f9113d6e40a80149a");
                    }
                    Map<String, Object> hashMap = new HashMap<>();
                    if (null == data) {
                        Map<String, Object> successMap = new HashMap<>();
                        successMap.put("code", 0);
                        hashMap.put("data", successMap);
                    } else if (data.isJsonObject()) {
                        hashMap.put("data", JsonConverter.fromJsonTree(data, JsonConverter.MAP_TYPE));
                    } else if (data.isJsonArray()) {
                        hashMap.put("data", JsonConverter.fromJsonTree(data, JsonConverter.LIST_TYPE));
                    }
                    return hashMap;
                }

                // Converts and delivers the same way as onResponse below.
                public final void onElement(@Nullable JsonElement data) {
                    Object[] objArr = {data};
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d4bc90789d2640b492d46b8cefd421d7", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d4bc90789d2640b492d46b8cefd421d7");
                    } else {
                        deliver(toMap(data));
                    }
                }

                @Override
                public final void onResponse(@Nullable JsonElement data) {
                    Object[] objArr = {data};
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d4bc90789d2640b492d46b8cefd421d7", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d4bc90789d2640b492d46b8cefd421d7");
                    } else {
                        deliver(toMap(data));
                    }
                }

                // Failures get the "error" shape from toErrorMap instead of the "data" shape, so
                // Flutter can tell the two apart by the top-level key.
                @Override
                public final void onFailed(@NonNull ApiException e) {
                    Object[] objArr = {e};
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "402a400230bbae5d94f7ef2b5ce26d2f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "402a400230bbae5d94f7ef2b5ce26d2f");
                    } else {
                        deliver(toErrorMap(e));
                    }
                }

                // Single exit for every outcome; it reads the callback field at delivery time, so
                // it uses whatever fillFromBean stored last.
                private void deliver(Map<String, Object> response) {
                    Object[] objArr = {response};
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f7c97f80604d317ed260094f312e251e", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f7c97f80604d317ed260094f312e251e");
                        return;
                    }
                    callback.a(response);
                }
            });
        }
    }

    /**
     * Copies the five request fields from the bean; params is stored as the same map reference, so
     * later changes to the bean's map are visible through requestParams.
     */
    public final void fillFromBean(@NonNull RequestBean flutterBean) {
        Object[] objArr = {flutterBean};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "02b7e7ab6f34d110803ff26b22e361be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "02b7e7ab6f34d110803ff26b22e361be");
            return;
        }
        this.requestParams = flutterBean.params;
        this.method = flutterBean.method;
        this.path = flutterBean.path;
        this.callback = flutterBean.callback;
        this.timeout = flutterBean.timeout;
    }
}
