/*
 * Builds an explicit Intent to SosActivity carrying the trip's order id and the driver's
 * navigation provider under the page's own extra keys; it does not start the page itself.
 */
package com.meituan.qcs.r.android.module.sos.impl;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.android.module.sos.api.ISosRouter;
import com.meituan.qcs.r.android.module.sos.ui.SosActivity;

/**
 * Opens the SOS page of a trip. Registered in the ServiceLoader table.
 */
public class SosRouter implements ISosRouter {

    @Override
    public Intent getSosIntent(Context context, String orderId, String driverNavProvider) {
        Intent intent = new Intent(context, SosActivity.class);
        // SosActivity reads this key in onCreate; a null orderId reaches SosModel as null.
        intent.putExtra(SosActivity.EXTRA_ORDER_ID, orderId);
        intent.putExtra(SosActivity.EXTRA_NAV_PROVIDER, driverNavProvider);
        return intent;
    }
}
