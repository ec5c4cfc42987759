package com.meituan.qcs.r.module.dev.core.lbs;

import android.content.Context;

import com.meituan.qcs.rider.location.LocationManager3;

import com.meituan.qcs.r.navigation.NavigationManager;

/**
 * LBS dev tools: listen to the app's navigation and hold the mock location.
 */
public final class LbsManager implements NavigationManager.Listener {

    private static final LbsManager INSTANCE = new LbsManager();

    private MockLocationController mockController;

    private LbsManager() {
    }

    public static LbsManager getInstance() {
        return INSTANCE;
    }

    /** The mock location, made on first use. */
    public synchronized MockLocationController getMockController(Context context) {
        if (mockController == null) {
            mockController = new MockLocationController(context);
        }
        return mockController;
    }

    /**
     * Puts the stored mock location in place of the device's fixes (adds the mock to the app's
     * location client), or takes it away.
     */
    public void setMockLocationEnabled(Context context, boolean enabled) {
        MockLocationController controller = getMockController(context);
        MockLocationSettings settings = controller.settings;
        controller.applyMockConfig(enabled, settings.isMockLocationFail(), settings.isNaviRouteEnabled(),
                settings.isNaviOffRoute(), controller.getMockLocation(), settings.getMockRandom());
        if (enabled) {
            LocationManager3.getLocationClient(context).addFilter(controller);
        } else {
            LocationManager3.getLocationClient(context).removeFilter(controller);
        }
    }
}
