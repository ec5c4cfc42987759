package com.meituan.qcs.r.module.ugcreport;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.ugcreport.api.IUgcReportRouter;

/**
 * Opens the road report page (com.meituan.qcs.r.module.ugcreport.core.UgcReportActivity).
 */
public final class UgcReportRouter implements IUgcReportRouter {

    @Override
    public Intent getUgcReportIntent(Context context, int from, String orderId, String naviData) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.meituan.qcs.r.module.ugcreport.core.UgcReportActivity");
        // The extras UgcReportActivity reads.
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_order_id", orderId == null ? "" : orderId);
        intent.putExtra("extra_navi_data", naviData);
        return intent;
    }
}
