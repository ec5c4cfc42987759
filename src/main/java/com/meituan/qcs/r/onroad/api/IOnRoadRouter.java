package com.meituan.qcs.r.onroad.api;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens the on-road page of an order in service; registered in the service table.
 */
public interface IOnRoadRouter {

    void openOrder(Context context, String orderId, Bundle extra);
}
