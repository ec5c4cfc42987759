/*
 * Ties one screen's navigation engine to its card, map menu, map-rect monitor and listeners. The
 * constructor registers this object as the engine's listener and adds the elevated and
 * main/side-road commands to the menu. startNavigation then records the params, shows the card,
 * locks the map on the destination, picks the mode and starts the engine. Engine callbacks write
 * into the shared naviInfo and fan out to the event listeners, while only setNaviMode tells the
 * mode listeners. destroy undoes the constructor's hookups, and nothing here registers them again
 * afterwards.
 */
package com.meituan.qcs.r.navigation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.NaviEngine;
import com.meituan.qcs.android.navi.base.NaviBase;
import com.meituan.qcs.android.navi.base.callback.INavigationListener;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.navigation.componentview.menu.command.ElevatedCommand;
import com.meituan.qcs.navigation.componentview.menu.command.ParallelCommand;
import com.meituan.qcs.r.module.map.menu.api.MapMenuApi;
import com.meituan.qcs.r.navigation.bean.NaviInfo;
import com.meituan.qcs.r.navigation.componentview.lightcard.LightCardView;
import com.meituan.qcs.r.navigation.componentview.map.LockMapData;
import com.meituan.qcs.r.navigation.componentview.map.NaviMapView;
import com.meituan.qcs.r.navigation.core.NaviCore;
import com.meituan.qcs.r.navigation.core.NaviSession;
import com.meituan.qcs.r.navigation.core.lbsreport.LbsReporter;
import com.meituan.qcs.r.navigation.provider.NaviProvider;
import com.meituan.qcs.r.navigation.provider.driver.DriverProvider;
import com.meituan.qcs.r.navigation.provider.notice.NoticeProvider;
import com.meituan.qcs.r.navigation.provider.order.OrderProvider;
import com.meituan.qcs.r.navigation.provider.passenger.PassengerProvider;
import com.meituan.qcs.r.navigation.provider.tipmsg.TipMsgProvider;
import com.meituan.qcs.r.navigation.tools.LogTagUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The navigation session of one screen. It drives the engine view of its NaviPageHost: starts
 * guidance to the destination, keeps the light card (destination, remaining distance and time,
 * start button) and the map menu (elevated road, main/side road) up to date from the engine's
 * events, keeps the route in the map rect, and passes the events on to its listeners. Light mode
 * shows the card over the route overview; Professional mode is full guidance.
 */
public class NaviAide implements NavigationHost, INavigationListener {
    private static final String TAG = LogTagUtils.buildTag("NaviAide");
    /** Map menu id of the elevated-road button. */
    public static final int MENU_ELEVATED = 7;
    /** Map menu id of the main/side-road button. */
    public static final int MENU_PARALLEL = 5;

    private final NaviPageHost host;
    private final NaviBuilder builder;
    private final NaviBase navigator;
    private final NaviCore naviCore;
    private final NaviSession session = new NaviSession();
    private final LbsReporter lbsReporter = new LbsReporter();
    private final NaviProvider naviProvider = new NaviProvider();
    private final PassengerProvider passengerProvider = new PassengerProvider();
    private final OrderProvider orderProvider = new OrderProvider();
    private final DriverProvider driverProvider = new DriverProvider();
    private final NoticeProvider noticeProvider = new NoticeProvider();
    private final TipMsgProvider tipMsgProvider = new TipMsgProvider();
    private final NaviMapView mapView;
    private final MapMenuApi menuApi;
    /**
     * CopyOnWriteArrayList lets a listener add or remove listeners while one of the loops below
     * walks the list, without a ConcurrentModificationException.
     */
    private final List<NaviEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<NaviModeListener> modeListeners = new CopyOnWriteArrayList<>();
    /**
     * Filled piecewise: the destination comes from startNavigation, and the remaining distance and
     * time come from engine updates. The same object is handed to every listener on every update.
     */
    private final NaviInfo naviInfo = new NaviInfo();
    /**
     * Starts as Empty, so the first switch to Light or Professional is never skipped as unchanged.
     */
    private NaviModeEnum naviMode = NaviModeEnum.Empty;
    /**
     * When set, the card's start button hands launchParams to this listener instead of switching
     * this session's mode.
     */
    @Nullable
    private NaviLauncher cardListener;
    /**
     * Created on the first showCard and reused afterwards; it stays null until startNavigation
     * runs.
     */
    @Nullable
    private LightCardView card;
    /**
     * The params of the last startNavigation call; they stay null before the first call.
     */
    @Nullable
    private LaunchParams launchParams;

    public NaviAide(@NonNull NaviPageHost host, @NonNull NaviBuilder builder) {
        this.host = host;
        this.builder = builder;
        NaviEngine engine = host.getNaviView();
        this.navigator = engine.getNavigator();
        this.naviCore = new NaviCore(navigator);
        // From here on, engine events reach the on* methods at the end of this class.
        navigator.addNavigationListener(this);
        this.mapView = new NaviMapView(engine, host.getMapRect());
        this.menuApi = new MapMenuApi(host.getMenuContainer());
        // Both commands share the engine, the core and the reporter. The menu ids 7 and 5 let
        // listeners tell the two buttons apart.
        menuApi.addCommand(new ElevatedCommand(MENU_ELEVATED, navigator, naviCore, lbsReporter),
                R.string.navigation_menu_elevated, builder.menuOptions.visibilityListeners,
                builder.menuOptions.clickListeners);
        menuApi.addCommand(new ParallelCommand(MENU_PARALLEL, navigator, naviCore, lbsReporter),
                R.string.navigation_menu_parallel, builder.menuOptions.visibilityListeners,
                builder.menuOptions.clickListeners);
        // Started only after both commands are added; destroy calls menuApi.stop to end it.
        menuApi.start();
    }

    /**
     * Shows the destination on the card and starts guidance to it: in Light mode, or in
     * Professional mode when the params ask for autoStart.
     */
    @Override
    public void startNavigation(@NonNull LaunchParams params) {
        Logger.i(TAG, "startNavigation: " + params.destination);
        launchParams = params;
        naviInfo.destination = params.destination;
        naviInfo.destinationName = params.poiName;
        // The card is shown before the mode is set, so setNaviMode decides its visibility. With
        // autoStart it is hidden at once.
        showCard(params.poiName);
        // Locks the map rect on the single destination point, so the route end stays in view until
        // engine route updates arrive.
        mapView.getRectMonitor().updateLockData(new LockMapData(LockMapData.Type.END,
                Collections.singletonList(params.destination)));
        mapView.getRectMonitor().bindNavigation(builder, this);
        // For example, autoStart true gives Professional and hides the card, while false gives
        // Light and shows it.
        setNaviMode(params.autoStart ? NaviModeEnum.Professional : NaviModeEnum.Light);
        navigator.startNavigation(null, params.destination);
    }

    private void showCard(String poiName) {
        // Only the first call inflates and adds the card view. Later calls only change the name
        // and enable the start button, so one card view exists at most.
        if (card == null) {
            card = new LightCardView();
            View view = card.createView(LayoutInflater.from(host.getCardContainer().getContext()), host.getCardContainer());
            host.getCardContainer().addView(view);
            card.setCycleClickListener(v -> onStartClicked());
            card.setNightMode(false);
        }
        card.setEndName(poiName);
        card.setStartEnabled(true);
    }

    /**
     * The card's start button: hands the destination to the card listener when one is set, else
     * switches this session to full guidance.
     */
    void onStartClicked() {
        // Both must be set. Before any startNavigation, launchParams is null, so a click switches
        // to Professional even when a listener is set.
        if (cardListener != null && launchParams != null) {
            cardListener.startNavigation(launchParams);
        } else {
            setNaviMode(NaviModeEnum.Professional);
        }
    }

    @NonNull
    @Override
    public NavigationAppType getAppType() {
        return NavigationAppType.DRIVER;
    }

    @Nullable
    @Override
    public NaviSDKType getSdkType() {
        return null;
    }

    @NonNull
    @Override
    public NaviModeEnum getNaviMode() {
        return naviMode;
    }

    @Override
    public void setNaviMode(@NonNull NaviModeEnum mode) {
        NaviModeEnum old = naviMode;
        // Leaving early on an unchanged mode means the card visibility is untouched and no mode
        // listener hears a change from a mode to itself.
        if (old == mode) {
            return;
        }
        naviMode = mode;
        // The card belongs to the light overview.
        host.getCardContainer().setVisibility(mode == NaviModeEnum.Light ? View.VISIBLE : View.GONE);
        for (NaviModeListener l : modeListeners) {
            // Each listener gets both the old and the new mode, for example Light then
            // Professional after a start click.
            l.onModeChanged(old, mode);
        }
    }

    @Override
    public boolean isNaviStarted() {
        return navigator.isStarted();
    }

    @NonNull
    @Override
    public NaviCore getNaviCore() {
        return naviCore;
    }

    @NonNull
    @Override
    public NaviSession getSession() {
        return session;
    }

    @NonNull
    @Override
    public LbsReporter getLbsReporter() {
        return lbsReporter;
    }

    @NonNull
    @Override
    public NaviProvider getNaviProvider() {
        return naviProvider;
    }

    @NonNull
    @Override
    public PassengerProvider getPassengerProvider() {
        return passengerProvider;
    }

    @NonNull
    @Override
    public OrderProvider getOrderProvider() {
        return orderProvider;
    }

    @NonNull
    @Override
    public DriverProvider getDriverProvider() {
        return driverProvider;
    }

    @NonNull
    @Override
    public NoticeProvider getNoticeProvider() {
        return noticeProvider;
    }

    @NonNull
    @Override
    public TipMsgProvider getTipMsgProvider() {
        return tipMsgProvider;
    }

    @NonNull
    @Override
    public NaviMapView getMapView() {
        return mapView;
    }

    @NonNull
    @Override
    public MapMenuApi getMapMenuApi() {
        return menuApi;
    }

    @Override
    public void addEventListener(NaviEventListener l) {
        // Null is ignored and a listener already present is not added twice, so each listener
        // hears each event once.
        if (l != null && !eventListeners.contains(l)) {
            eventListeners.add(l);
        }
    }

    @Override
    public void removeEventListener(NaviEventListener l) {
        eventListeners.remove(l);
    }

    @Override
    public void addModeListener(NaviModeListener l) {
        if (l != null && !modeListeners.contains(l)) {
            modeListeners.add(l);
        }
    }

    @Override
    public void removeModeListener(NaviModeListener l) {
        modeListeners.remove(l);
    }

    @Override
    public void setCardListener(@NonNull NaviLauncher listener) {
        cardListener = listener;
    }

    /**
     * Stops guidance and leaves the engine; the listeners hear onNaviStopped.
     */
    @Override
    public void destroy() {
        Logger.i(TAG, "destroy");
        // Unhooked first so that engine events stop reaching this object while the rest is torn
        // down.
        navigator.removeNavigationListener(this);
        naviCore.release();
        menuApi.stop();
        mapView.getRectMonitor().unbindNavigation();
        // Sent even if guidance never started, because destroy does not check isNaviStarted.
        for (NaviEventListener l : eventListeners) {
            l.onNaviStopped();
        }
    }

    // engine events

    @Override
    public void onStartNavigation() {
        for (NaviEventListener l : eventListeners) {
            l.onNaviStarted();
        }
    }

    @Override
    public void onArriveDestination() {
        for (NaviEventListener l : eventListeners) {
            l.onArrivedDestination();
        }
    }

    @Override
    public void onUpdateRouteRetainDistance(int distance) {
        // Distance and time arrive in separate callbacks, so each one alone causes a full card
        // update and listener notification.
        naviInfo.remainingDistance = distance;
        onNaviInfoChanged();
    }

    @Override
    public void onUpdateRouteRetainTime(int time) {
        naviInfo.remainingTime = time;
        onNaviInfoChanged();
    }

    private void onNaviInfoChanged() {
        if (card != null && card.getLeftInfo() != null) {
            card.getLeftInfo().update(naviInfo.remainingDistance, naviInfo.remainingTime);
        }
        // Listeners get the hash of the engine's route id, or 0 while the engine has no route
        // info. Two different ids may share a hash.
        int routeId = navigator.getRouteInfo() != null ? navigator.getRouteInfo().getRouteId().hashCode() : 0;
        for (NaviEventListener l : eventListeners) {
            l.onRouteUpdate(routeId, naviInfo);
        }
    }

    @Override
    public void onUpdateRetainRoute(List<LatLng> route) {
        // Passes the remaining route to the rect monitor as RETAIN_ROUTE lock data, the type after
        // the END point set in startNavigation.
        mapView.getRectMonitor().updateLockData(new LockMapData(LockMapData.Type.RETAIN_ROUTE, route));
    }

    @Override
    public void onReCalculateRouteComplete(int type, int result) {
        // The type and result are not passed on. Each listener hears onRerouted, then
        // onSearchSuccess with true and the current naviInfo, before the next listener is called.
        for (NaviEventListener l : eventListeners) {
            l.onRerouted();
            l.onSearchSuccess(true, naviInfo);
        }
    }

    @Override
    public void onReCalculateRouteError(int type, NaviError error) {
        // The engine's type and error are passed through unchanged.
        for (NaviEventListener l : eventListeners) {
            l.onErrorWithCode(type, error);
        }
    }

    @Override
    public void onInitNaviFailed(NaviError error) {
        // An engine that fails to set up reports through onNaviError, not onErrorWithCode, which
        // reroute errors use.
        for (NaviEventListener l : eventListeners) {
            l.onNaviError(error);
        }
    }
}
