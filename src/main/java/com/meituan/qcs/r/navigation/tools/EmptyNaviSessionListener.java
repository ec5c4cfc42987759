/*
 * A listener for NavigationHost session events that ignores every event, so a subclass overrides
 * only the callbacks it needs. Seven of the nine callbacks are final and can never be overridden,
 * so only arrival and reroute can be given behaviour by a subclass.
 */
package com.meituan.qcs.r.navigation.tools;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.r.navigation.NavigationHost;
import com.meituan.qcs.r.navigation.bean.NaviInfo;
import com.meituan.robust.ChangeQuickRedirect;

public class EmptyNaviSessionListener implements NavigationHost.NaviEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onNaviStarted() {
    }

    @Override
    public final void onRouteUpdate(int i, @NonNull NaviInfo naviInfo) {
    }

    @Override
    public final void onSearchSuccess(boolean isNewRoute, @NonNull NaviInfo naviInfo) {
    }

    @Override
    public final void onStateCode(int i) {
    }

    @Override
    public final void onErrorWithCode(int i, @NonNull NaviError error) {
    }

    /**
     * Not final, so a subclass can react to arrival at the destination; the base body does
     * nothing.
     */
    @Override
    public void onArrivedDestination() {
    }

    @Override
    public void onRerouted() {
    }

    @Override
    public final void onNaviStopped() {
    }

    @Override
    public final void onNaviError(@NonNull NaviError error) {
    }
}
