package com.meituan.qcs.r.neworder.assign;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.neworder.api.IAssignOrderRouter;

/**
 * The registered IAssignOrderRouter: the page of an assigned order is AssignOrderActivity.
 */
public class AssignOrderRouter implements IAssignOrderRouter {

    /**
     * The page is the same whether the order came by push or not.
     */
    @Override
    public Intent getAssignOrderIntent(Context context, AcceptableOrder order, boolean fromPush) {
        return AssignOrderActivity.createIntent(context, order);
    }
}
