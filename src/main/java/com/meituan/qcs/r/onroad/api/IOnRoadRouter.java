package com.meituan.qcs.r.onroad.api;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.order.going.OngoingOrder;

/**
 * Opens the on-road (in-trip) pages from other modules.
 */
public interface IOnRoadRouter {

    /**
     * The intent of the on-road page of the given order.
     */
    Intent getOnRoadIntent(Context context, OngoingOrder order);
}
