/*
 * Wraps the back end's rating API. loadEvaluation asks for an order's rating options with the
 * order id as a query parameter, and submit posts the rating as a URL-encoded form. Both return
 * the API's observables without subscribing, so the caller picks the threads and starts the
 * request.
 */
package com.meituan.qcs.r.module.evaluation.ui;

import com.google.gson.JsonElement;
import com.meituan.qcs.r.module.bean.order.evaluation.EvaluationData;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * The rating's back-end calls: the rating form of an order and the submit of a rating.
 */
public class EvaluationModel {

    /**
     * The API proxy is built when the model is constructed.
     */
    private final EvaluationApi api = NetworkManager.getInstance().create(EvaluationApi.class);

    public Observable<EvaluationData> loadEvaluation(String orderId) {
        return api.loadEvaluation(Collections.singletonMap("orderId", orderId));
    }

    /**
     * Sends the rating; tagIds are the picked tags' ids, comma separated.
     */
    public Observable<JsonElement> submit(String orderId, int star, String comment, String tagIds, boolean blacklist) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("orderId", orderId);
        fields.put("star", star);
        // A null comment is sent as an empty string, so the form always carries a comment field.
        fields.put("comment", comment == null ? "" : comment);
        fields.put("tagIds", tagIds);
        fields.put("blacklist", blacklist);
        return api.submit(fields);
    }

    /**
     * The back end's passenger rating API.
     */
    public interface EvaluationApi {

        /**
         * The orderId goes as a query parameter of this GET, for example
         * order/evaluation/options?orderId=123.
         */
        @GET("order/evaluation/options")
        Observable<EvaluationData> loadEvaluation(@QueryMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("order/evaluation/submit")
        Observable<JsonElement> submit(@FieldMap Map<String, Object> fields);
    }
}
