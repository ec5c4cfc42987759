/*
 * Declares the call that other modules use to get an intent for the road report page, without
 * starting it.
 */
package com.meituan.qcs.r.module.ugcreport.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the road report page.
 */
public interface IUgcReportRouter {

    Intent getUgcReportIntent(Context context, int from, String orderId, String naviData);
}
