package com.meituan.qcs.r.neworder.lbs;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.NaviEngine;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.navigation.NaviAideFactory;
import com.meituan.qcs.r.navigation.NaviBuilder;
import com.meituan.qcs.r.navigation.NaviPageHost;
import com.meituan.qcs.r.navigation.NavigationHost;
import com.meituan.qcs.r.navigation.componentview.map.LockMapData;
import com.meituan.qcs.r.navigation.fragment.NaviMapFragment;

import java.util.Collections;

/**
 * The navigation session of the new-order page: it hosts a session (from the registered
 * NaviAideFactory) on the page's map fragment, with the page's navi card as the session's card
 * container. The page has no map menu, lane view or retry view; the session gets empty ones.
 */
public class OrderNaviAide implements NaviPageHost {

    private static final String TAG = "OrderNaviAide";

    @NonNull
    private final NaviMapFragment mapFragment;
    @NonNull
    private final NaviEngine naviEngine;
    @NonNull
    private final FrameLayout naviCard;
    @NonNull
    private final View mapRect;
    @NonNull
    private final FrameLayout menuContainer;
    @NonNull
    private final ImageView laneView;
    @NonNull
    private final FrameLayout retryContainer;
    @Nullable
    private NavigationHost naviHost;

    public OrderNaviAide(@NonNull NaviMapFragment mapFragment, @NonNull NaviEngine naviEngine,
                         @NonNull FrameLayout naviCard, @NonNull View mapRect) {
        this.mapFragment = mapFragment;
        this.naviEngine = naviEngine;
        this.naviCard = naviCard;
        this.mapRect = mapRect;
        this.menuContainer = new FrameLayout(naviEngine.getContext());
        this.laneView = new ImageView(naviEngine.getContext());
        this.retryContainer = new FrameLayout(naviEngine.getContext());
    }

    /**
     * Creates the session, in place of the one made before.
     *
     * @param lockMap keep the camera fitted to the display points without starting navigation
     * @return null when no NaviAideFactory is registered
     */
    @Nullable
    public NavigationHost createNaviAide(boolean lockMap) {
        release();
        NaviAideFactory factory = ServiceLocator.getService(NaviAideFactory.class);
        if (factory == null) {
            Logger.e(TAG, "no navi aide factory");
            return null;
        }
        NaviBuilder builder = new NaviBuilder();
        naviHost = factory.create(this, builder);
        if (lockMap) {
            naviHost.getMapView().getRectMonitor().bindNavigation(builder, naviHost);
        }
        return naviHost;
    }

    /**
     * Creates the session that plans the way to the order's start point; the caller starts it.
     */
    @Nullable
    public NavigationHost createOrderNaviAide(@NonNull AcceptableOrder order) {
        Logger.i(TAG, "create navi aide of order " + order.orderId);
        return createNaviAide(false);
    }

    /**
     * The points the map must show: the given one (the order's start point).
     */
    @NonNull
    public LockMapData buildDisplayOptions(@NonNull LatLng latLng) {
        return new LockMapData(LockMapData.Type.END, Collections.singletonList(latLng));
    }

    /**
     * Ends the session; its listeners hear onNaviStopped.
     */
    public void release() {
        if (naviHost != null) {
            naviHost.destroy();
            naviHost = null;
        }
    }

    @NonNull
    @Override
    public FrameLayout getCardContainer() {
        return naviCard;
    }

    @NonNull
    @Override
    public FrameLayout getMenuContainer() {
        return menuContainer;
    }

    @NonNull
    @Override
    public ImageView getLaneView() {
        return laneView;
    }

    @NonNull
    @Override
    public FrameLayout getRetryContainer() {
        return retryContainer;
    }

    @NonNull
    @Override
    public View getMapRect() {
        return mapRect;
    }

    @NonNull
    @Override
    public NaviEngine getNaviView() {
        return naviEngine;
    }

    @NonNull
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return mapFragment;
    }

    @Nullable
    @Override
    public Activity getHostActivity() {
        return mapFragment.getActivity();
    }
}
