/*
 * Draws navigation routes on a debug map overlay when navigation starts or a route search
 * succeeds. Both callbacks pass the chosen route index and the route list to dispatchRoutePoints.
 * That method checks the index, logs any point with a zero coordinate, and then draws the current
 * route, one alternative route, or both. Drawing happens only if the in-trip config is enabled or
 * the debug mode is positive, and each route is drawn only when its LbsManager setting is on.
 */
package com.meituan.qcs.r.module.dev.core.lbs;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.config.intrip.InTripConfig;
import com.meituan.qcs.r.module.dev.api.ILbsDebugService;
import com.meituan.qcs.r.module.dev.core.DevCoreManager;
import com.meituan.qcs.r.module.toolkit.ContextProvider;

import java.util.ArrayList;
import java.util.List;

public class ILbsDebugServiceImpl implements ILbsDebugService {
    private static final String TAG = "ILbsDebugServiceImpl";

    @Override
    public final void onStartNavigationNotify(int i, List<NaviRouteInfo> list) {
        dispatchRoutePoints(i, list);
        QcsLogger.debug(TAG, "onStartNavigationNotify: index = " + i);
    }

    @Override
    public final void onResearchSuccessNotify(int i, List<NaviRouteInfo> list) {
        dispatchRoutePoints(i, list);
        QcsLogger.debug(TAG, "onResearchSuccessNotify: index = " + i);
    }

    private void dispatchRoutePoints(int i, List<NaviRouteInfo> list) {
        NaviRouteInfo alternativeRoute;
        boolean debugEnabled;
        // The index must fall inside the list: with two routes, i = 2 or i = -1 draws nothing, and
        // a null list is ignored.
        if (list != null && i >= 0 && list.size() > i) {
            for (LatLng latLng : list.get(i).getPoints()) {
                // A point with a zero latitude or longitude is only logged; it is still drawn.
                if (latLng.latitude == 0.0d || latLng.longitude == 0.0d) {
                    QcsLogger.debug(TAG, "invalid point");
                }
            }
            // Either switch is enough to turn drawing on: the in-trip config alone, or a debug
            // mode of 1 or higher.
            if (!InTripConfig.isEnabled() && DevCoreManager.getInstance().getDebugMode() <= 0) {
                debugEnabled = false;
            } else {
                debugEnabled = true;
            }
            boolean showCurrentRoute = LbsManager.getInstance().settings.isShowCurrentRouteEnabled();
            boolean showAlternativeRoute = LbsManager.getInstance().settings.isShowAlternativeRouteEnabled();
            if (debugEnabled && showCurrentRoute) {
                LbsManager.getInstance().getRouteOverlay(ContextProvider.getContext()).drawRoute(list.get(i).getPoints());
            }
            if (debugEnabled && showAlternativeRoute) {
                NaviRouteInfo currentRoute = list.get(i);
                // The current route is removed from a copy, so the caller's list stays whole.
                list = new ArrayList<>(list);
                list.remove(currentRoute);
                // The alternative is the first route left after the current one is removed. For
                // [A, B] with i = 0 the copy is [B], so B is drawn. For [A] alone, or if the first
                // remaining route is null, the current route is drawn again.
                if (list.size() <= 0 || list.get(0) == null) {
                    alternativeRoute = currentRoute;
                } else {
                    alternativeRoute = list.get(0);
                }
                LbsManager.getInstance().getRouteOverlay(ContextProvider.getContext()).drawRoute(alternativeRoute.getPoints());
            }
        }
    }
}
