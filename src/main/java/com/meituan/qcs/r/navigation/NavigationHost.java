/*
 * Defines what a navigation host offers its components: reading and changing the navigation mode,
 * querying the app type, SDK type and whether navigation has started, and reaching the shared
 * core, session, location reporter, data providers, map view and map menu API. Components
 * subscribe to navigation events and mode changes through add and remove listener pairs, and
 * destroy ends the host's lifetime.
 */
package com.meituan.qcs.r.navigation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;
import com.meituan.qcs.r.module.map.menu.api.MapMenuApi;
import com.meituan.qcs.r.navigation.bean.NaviInfo;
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

public interface NavigationHost extends NaviLauncher {

    @NonNull
    NavigationAppType getAppType();

    /**
     * Marked nullable, unlike the other getters, so callers must handle a host that reports no SDK
     * type.
     */
    @Nullable
    NaviSDKType getSdkType();

    @NonNull
    NaviModeEnum getNaviMode();

    void setNaviMode(@NonNull NaviModeEnum naviMode);

    boolean isNaviStarted();

    @NonNull
    NaviCore getNaviCore();

    @NonNull
    NaviSession getSession();

    @NonNull
    LbsReporter getLbsReporter();

    @NonNull
    NaviProvider getNaviProvider();

    @NonNull
    PassengerProvider getPassengerProvider();

    @NonNull
    OrderProvider getOrderProvider();

    @NonNull
    DriverProvider getDriverProvider();

    @NonNull
    NoticeProvider getNoticeProvider();

    @NonNull
    TipMsgProvider getTipMsgProvider();

    @NonNull
    NaviMapView getMapView();

    @NonNull
    MapMenuApi getMapMenuApi();

    void addEventListener(NaviEventListener l);

    void removeEventListener(NaviEventListener l);

    void addModeListener(NaviModeListener l);

    void removeModeListener(NaviModeListener l);

    /**
     * Takes a NaviLauncher, the same type this interface itself extends.
     */
    void setCardListener(@NonNull NaviLauncher listener);

    void destroy();

    /**
     * Callbacks for the navigation lifecycle, route changes, search results, state codes and
     * errors, registered through addEventListener.
     */
    interface NaviEventListener {

        void onNaviStarted();

        void onNaviStopped();

        void onArrivedDestination();

        void onRerouted();

        void onRouteUpdate(int routeId, @NonNull NaviInfo naviInfo);

        void onSearchSuccess(boolean withRefreshNaviDestInfo, @NonNull NaviInfo naviInfo);

        void onStateCode(int stateCode);

        void onErrorWithCode(int code, @NonNull NaviError error);

        void onNaviError(@NonNull NaviError error);
    }

    /**
     * Receives both the previous and the new mode, so a listener can react to a specific
     * transition.
     */
    interface NaviModeListener {

        void onModeChanged(@NonNull NaviModeEnum oldMode, @NonNull NaviModeEnum newMode);
    }
}
