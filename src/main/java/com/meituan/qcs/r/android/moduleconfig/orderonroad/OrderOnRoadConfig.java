package com.meituan.qcs.r.android.moduleconfig.orderonroad;

import com.meituan.qcs.r.module.onroad.OnRoadManager;

/**
 * The app's settings for the on-road (in-trip) pages.
 */
public class OrderOnRoadConfig implements OnRoadManager.Config {
}
