package com.meituan.qcs.r.module.homepage.api;

import com.meituan.qcs.r.module.homepage.model.ComponentConfig;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * The back end's API of the home page's components.
 */
public interface IHomepageActivityService {

    /**
     * The components of the home page; version is the one held (empty for none).
     */
    @GET("homepage/component/config")
    Observable<ComponentConfig> getComponentConfig(@Query("version") String version);
}
