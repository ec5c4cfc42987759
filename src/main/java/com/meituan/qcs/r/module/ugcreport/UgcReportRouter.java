/*
 * Implements the road report router by passing the caller's arguments unchanged to
 * UgcReportActivity, which builds the start intent.
 */
package com.meituan.qcs.r.module.ugcreport;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.ugcreport.api.IUgcReportRouter;
import com.meituan.qcs.r.module.ugcreport.core.UgcReportActivity;

/**
 * Opens the road report page (UgcReportActivity).
 */
public final class UgcReportRouter implements IUgcReportRouter {

    @Override
    public Intent getUgcReportIntent(Context context, int from, String orderId, String naviData) {
        // Only builds the intent; starting it is left to the caller.
        return UgcReportActivity.newIntent(context, from, orderId, naviData);
    }
}
