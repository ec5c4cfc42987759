package com.meituan.qcs.r.module.homepage.oil;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.http.GET;

import rx.Observable;

/**
 * The back end's API of the fuel-station page.
 */
public interface IOilCzbService {

    /**
     * The page's address for the driver: {"url": ...}.
     */
    @GET("driver/oil/czb/url")
    Observable<JsonObject> getPageUrl();
}
