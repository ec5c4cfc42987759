package com.meituan.qcs.r.module.onroad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.onroad.bill.CheckBillActivity;
import com.meituan.qcs.r.module.onroad.ui.detail.OnRoadOrderDetailActivity;
import com.meituan.qcs.r.onroad.api.IOnRoadRouter;
import com.meituan.qcs.r.module.order.going.OngoingOrder;

/**
 * The on-road module's {@link IOnRoadRouter}, registered in the service table: an order that waits
 * for its bill opens the check-bill page, any other order its detail page.
 */
public class OnRoadRouterImpl implements IOnRoadRouter {

    @Override
    public Intent getOnRoadIntent(Context context, OngoingOrder order) {
        Class<?> page = order != null && order.getStatus() == OrderStatus.CHECKING_BILL
                ? CheckBillActivity.class : OnRoadOrderDetailActivity.class;
        Intent intent = new Intent(context, page);
        if (order != null) {
            intent.putExtra(CheckBillActivity.ORDER_ID_EXTRA, order.getOrderId());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
