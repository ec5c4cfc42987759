package com.meituan.qcs.r.android.module.sos.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the SOS page of a trip.
 */
public interface ISosRouter {

    Intent getSosIntent(Context context, String orderId, String driverNavProvider);
}
