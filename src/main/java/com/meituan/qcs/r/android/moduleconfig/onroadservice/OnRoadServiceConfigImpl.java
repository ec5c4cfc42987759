package com.meituan.qcs.r.android.moduleconfig.onroadservice;

import com.meituan.qcs.onroad.service.OnRoadServiceConfig;
import com.meituan.qcs.roc.android.R;

/**
 * The app's {@link OnRoadServiceConfig}, registered in the service table.
 */
public class OnRoadServiceConfigImpl implements OnRoadServiceConfig {

    @Override
    public int getSmallIcon() {
        return R.drawable.onroad_notification_small_icon;
    }
}
