/*
 * Wraps SosApi for one trip. fetchSosInfo sends the order id and caches each non-null answer, so
 * getSosInfo returns the last one fetched, or an empty SosInfo before any fetch. reportLocation
 * posts coordinates for the order id it is given.
 */
package com.meituan.qcs.r.android.module.sos.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.android.module.sos.ui.SosContract;
import com.meituan.qcs.r.module.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * The SOS page's data: the info of the trip, fetched from the back end and kept for the next
 * reader, and the location reports.
 */
public class SosModel implements SosContract.SosContractModel {

    /**
     * Created once per model through NetworkManager, so all calls share one API instance.
     */
    private final SosApi api = NetworkManager.getInstance().create(SosApi.class);

    @Nullable
    private final String orderId;

    /**
     * Written in doOnNext on whatever thread the request emits on, and read by getSosInfo;
     * volatile makes the newest info visible to readers. It starts as an empty SosInfo so it is
     * never null.
     */
    @NonNull
    private volatile SosInfo sosInfo = new SosInfo();

    public SosModel(@Nullable String orderId) {
        this.orderId = orderId;
    }

    @NonNull
    @Override
    public SosInfo getSosInfo() {
        return sosInfo;
    }

    @Override
    public Observable<SosInfo> fetchSosInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        return api.getSosInfo(params).doOnNext(info -> {
            // A null answer keeps the previous info rather than clearing it.
            if (info != null) {
                sosInfo = info;
            }
        });
    }

    @Override
    public Observable<Boolean> reportLocation(double longitude, double latitude, @Nullable String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("lng", longitude);
        params.put("lat", latitude);
        return api.reportLocation(params);
    }
}
