/*
 * Builds the back-end requests of the work settings page on an API proxy that NetworkManager
 * creates for each model. loadWorkSetting fetches the whole WorkSettingInfo. saveSetting and
 * saveDestination both post a form to the same update endpoint, carrying a key and a value, and
 * the KEY_ constants name which setting a post changes. Callers subscribe to the returned
 * Observables and choose their threads.
 */
package com.meituan.qcs.r.module.worksetting.ui;

import com.meituan.qcs.r.module.network.NetworkManager;
import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;
import com.meituan.qcs.r.module.worksetting.model.SettingResult;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingInfo;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * The work settings' back-end calls: the driver's settings and the save of one setting.
 */
public class WorkSettingModel {

    /**
     * The back end files each setting under one of these keys; the save forms send it as "key",
     * and SettingResult.key carries it back.
     */
    public static final String KEY_DISPATCH_TYPE = "dispatchType";
    public static final String KEY_DIRECT_ORDER = "directOrder";
    public static final String KEY_DIRECT_ORDER_DESTINATION = "directOrderDestination";
    public static final String KEY_ORDER_SCOPE = "orderScope";
    public static final String KEY_DISTANCE = "distance";
    public static final String KEY_RESERVATION_ORDER = "reservationOrder";
    public static final String KEY_MODEL_LOW_ORDER = "modelLowOrder";
    public static final String KEY_AUTO_GRAB = "autoGrab";
    public static final String KEY_SPECIAL_OFFER = "specialOffer";
    public static final String KEY_GRAB_REASSIGN = "grabReassign";

    /**
     * Created when the model is constructed, so each WorkSettingModel holds its own API proxy.
     */
    private final WorkSettingApi api = NetworkManager.getInstance().create(WorkSettingApi.class);

    public Observable<WorkSettingInfo> loadWorkSetting() {
        return api.loadWorkSetting();
    }

    public Observable<SettingResult> saveSetting(String key, Object value) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("key", key);
        // The value goes into the form as an Object and is sent as text, e.g. true becomes "true"
        // and 5 becomes "5"; the fragments parse SettingResult.value back in the same way.
        fields.put("value", value);
        return api.saveSetting(fields);
    }

    /**
     * Saves the destination of the direct orders: its name and where it is.
     */
    public Observable<SettingResult> saveDestination(PoiLocation poi) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("key", KEY_DIRECT_ORDER_DESTINATION);
        fields.put("value", poi.name);
        // lat and lng are sent only when the POI has a location; otherwise the destination is
        // saved by name alone.
        if (poi.location != null) {
            fields.put("lat", poi.location.latitude);
            fields.put("lng", poi.location.longitude);
        }
        return api.saveSetting(fields);
    }

    /**
     * The back end's work settings API.
     */
    public interface WorkSettingApi {

        @GET("driver/worksetting/info")
        Observable<WorkSettingInfo> loadWorkSetting();

        @FormUrlEncoded
        @POST("driver/worksetting/update")
        Observable<SettingResult> saveSetting(@FieldMap Map<String, Object> fields);
    }
}
