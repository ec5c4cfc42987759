package com.meituan.qcs.r.module.im.inner.core.session.orgnaize;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.qcs.r.module.im.inner.model.DriverServiceInfo;
import com.meituan.qcs.r.module.im.inner.model.OrganizeInfo;
import com.sankuai.xm.im.IMClient;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The fleet chat's data: the records of groups and users that the IM server keeps, by chat or
 * user id. Each fetch asks the server when subscribed; a failed query ends in onError.
 */
public class OrganizeChatModel implements OrganizeContract.OrganizeDataSource {

    private final Gson gson = new Gson();

    private static Observable<IMClient.Info> query(final String id) {
        return Observable.fromCallable(new Callable<IMClient.Info>() {
            @Override
            public IMClient.Info call() throws Exception {
                return IMClient.getInstance().queryInfo(id);
            }
        });
    }

    /**
     * The driver service info kept as the record's extra data.
     */
    @Override
    public Observable<DriverServiceInfo> fetchOrganizeDetail(String orderId) {
        return query(orderId).map(info -> TextUtils.isEmpty(info.ext) ? null : gson.fromJson(info.ext, DriverServiceInfo.class));
    }

    @Override
    public Observable<OrganizeInfo> fetchOrganizeInfo(String orderId, String type) {
        return query(orderId).map(info -> {
            OrganizeInfo organizeInfo = new OrganizeInfo();
            organizeInfo.name = info.name;
            organizeInfo.announcement = info.announcement;
            organizeInfo.detailUrl = info.detailUrl;
            return organizeInfo;
        });
    }

    /**
     * The web page of the record's details.
     */
    @Override
    public Observable<String> fetchOrganizeCode(String orderId) {
        return query(orderId).map(info -> info.detailUrl);
    }

    @Override
    public Observable<String> fetchOrganizeName(String orderId) {
        return query(orderId).map(info -> info.name);
    }

    /**
     * The virtual number of the user, kept in the record's extra data as "virtualNumber".
     */
    @Override
    public Observable<String> fetchOrganizeToken(String orderId) {
        return query(orderId).map(info -> {
            JsonObject ext = TextUtils.isEmpty(info.ext) ? null : gson.fromJson(info.ext, JsonObject.class);
            return ext != null && ext.has("virtualNumber") ? ext.get("virtualNumber").getAsString() : null;
        });
    }
}
