package com.meituan.qcs.r.neworder.api;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;

/**
 * Opens the page of an assigned order.
 */
public interface IAssignOrderRouter {

    Intent getAssignOrderIntent(Context context, AcceptableOrder order, boolean fromPush);
}
