package com.meituan.qcs.r.android.moduleconfig.orderonroad;

import com.meituan.qcs.r.module.onroad.OnRoadManager;
import com.meituan.qcs.r.module.onroad.config.OnRoadBillConfig;
import com.meituan.qcs.r.module.onroad.config.OnRoadBillView;

/**
 * The app's settings for the on-road (in-trip) pages.
 */
public class OrderOnRoadConfig implements OnRoadManager.Config, OnRoadBillView, OnRoadBillConfig {

    /**
     * Business id of the on-road voice prompts in the app's voice priority table.
     */
    private static final int VOICE_ID_ON_ROAD = 105;

    @Override
    public OnRoadBillView getBillView() {
        return this;
    }

    @Override
    public OnRoadBillConfig getBillConfig() {
        return this;
    }

    @Override
    public int getVoiceId() {
        return VOICE_ID_ON_ROAD;
    }

    @Override
    public boolean isChangePriceEnabled() {
        return true;
    }
}
