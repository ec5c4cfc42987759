package com.meituan.qcs.r.module.homepage.api;

import com.google.gson.JsonElement;
import com.meituan.qcs.r.bean.user.DriverInfo;
import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.bean.user.UserItem;
import com.meituan.qcs.r.module.homepage.model.HomeInfo;
import com.meituan.qcs.r.module.homepage.model.LegalSignText;
import com.meituan.qcs.r.module.homepage.model.ProviderListModel;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The back end's API of the main page: the driver's state, work on and off, the day's figures,
 * the legal agreement.
 */
public interface IHomepageService {

    @GET("driver/status")
    Observable<DriverStatus> getDriverStatus();

    /**
     * The back end's notice to the driver (title and text), or no data.
     */
    @GET("driver/info")
    Observable<DriverInfo> getDriverInfo();

    /**
     * Works the driver on; the answer is the driver's new state.
     */
    @POST("driver/work/on")
    Observable<DriverStatus> workOn();

    @POST("driver/work/off")
    Observable<DriverStatus> workOff();

    /**
     * The driver's state with the order in service, if any.
     */
    @GET("driver/order/underway")
    Observable<DriverStatus> getUnderwayOrder();

    /**
     * The day's figures of the driver.
     */
    @GET("driver/panel")
    Observable<List<UserItem>> getPanelData();

    @GET("homepage/info")
    Observable<HomeInfo> getHomeInfo();

    @GET("driver/provider/list")
    Observable<ProviderListModel> getProviderList();

    /**
     * The text of the legal agreement of the signature.
     */
    @GET("driver/legal/text")
    Observable<LegalSignText> getLegalSignText(@Query("signature") String signature);

    /**
     * The driver signs the agreement (field "signature").
     */
    @FormUrlEncoded
    @POST("driver/legal/agree")
    Observable<JsonElement> agreeLegalSignature(@FieldMap Map<String, Object> fields);
}
