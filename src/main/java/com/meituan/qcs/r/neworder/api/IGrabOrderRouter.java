package com.meituan.qcs.r.neworder.api;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;

/**
 * Opens the page of an order to grab.
 */
public interface IGrabOrderRouter {

    Intent getGrabOrderIntent(Context context, AcceptableOrder order, boolean fromPush, boolean fromHall, boolean autoGrab);
}
