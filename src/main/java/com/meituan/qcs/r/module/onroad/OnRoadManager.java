package com.meituan.qcs.r.module.onroad;

import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.onroad.config.OnRoadBillConfig;
import com.meituan.qcs.r.module.onroad.config.OnRoadBillView;

/**
 * Holds the on-road (in-trip) pages' settings, which the app sets at start.
 */
public final class OnRoadManager {

    private static final OnRoadManager INSTANCE = new OnRoadManager();

    public volatile Config onRoadConfig;

    private OnRoadManager() {
    }

    public static OnRoadManager getInstance() {
        return INSTANCE;
    }

    /**
     * The check-bill page's voice settings, or null before the app set its config.
     */
    @Nullable
    public OnRoadBillView getBillView() {
        Config config = onRoadConfig;
        return config == null ? null : config.getBillView();
    }

    /**
     * The check-bill page's settings, or null before the app set its config.
     */
    @Nullable
    public OnRoadBillConfig getBillConfig() {
        Config config = onRoadConfig;
        return config == null ? null : config.getBillConfig();
    }

    /**
     * The app's settings for the on-road pages.
     */
    public interface Config {

        OnRoadBillView getBillView();

        OnRoadBillConfig getBillConfig();
    }
}
