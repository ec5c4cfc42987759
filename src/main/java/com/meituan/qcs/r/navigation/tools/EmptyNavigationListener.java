/*
 * A listener for the navigation engine's INavigationListener that ignores every callback, so a
 * subclass overrides only the events it cares about. The final callbacks can never be given
 * behaviour in a subclass. These include NaviInfo updates, speed, remaining distance, GPS signal,
 * turn icons, navigation text, layout, reroute and mode changes. The open ones include route
 * failure, waypoint arrival, start and end, progress, road name, lane and cross images, GPS loss,
 * state and location changes, and they may be overridden.
 */
package com.meituan.qcs.r.navigation.tools;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.callback.INavigationListener;
import com.meituan.qcs.android.navi.base.entry.ElectronicEyeInfo;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviInfo;
import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class EmptyNavigationListener implements INavigationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onRouteFailed(int i, @NonNull NaviError error) {
    }

    @Override
    public void onArriveWaypoint(boolean isToLastWaypoint) {
    }

    @Override
    public void onNaviStart() {
    }

    /**
     * NaviInfo here is the engine's entry type, not the navigation.bean NaviInfo that
     * NavigationHost listeners receive, and this final method drops every update.
     */
    @Override
    public final void onNaviInfoUpdate(@Nullable NaviInfo naviInfo) {
    }

    @Override
    public void onHideCross() {
    }

    @Override
    public final void onElectronicEyeUpdate(@Nullable ElectronicEyeInfo eyeInfo) {
    }

    @Override
    public final void onRoutePointsChanged(List<LatLng> list) {
    }

    @Override
    public final void onTurnIconChanged(Drawable drawable) {
    }

    @Override
    public void onRemainingTimeChanged(int i) {
    }

    @Override
    public final void onCurrentSpeedChanged(int i) {
    }

    @Override
    public final void onNaviError(@NonNull NaviError error) {
    }

    @Override
    public final void onGpsSignalChanged(int i) {
    }

    @Override
    public void onSpeedLimitChanged(int i) {
    }

    /**
     * Both the remaining and the total value arrive in one call, so an override gets them
     * together.
     */
    @Override
    public void onProgressChanged(int rest, int total) {
    }

    @Override
    public void onAvailableLengthChanged(int availableLength) {
    }

    @Override
    public final void onLayoutChanged(float startX, float height) {
    }

    @Override
    public void onBiasChanged(int bias) {
    }

    @Override
    public void onRoadNameChanged(String roadName) {
    }

    @Override
    public final void onNaviText(String s) {
    }

    @Override
    public void onNaviEnd() {
    }

    @Override
    public void onShowLaneInfo(Drawable drawable) {
    }

    @Override
    public void onShowCrossImage(Drawable drawable) {
    }

    @Override
    public void onGpsLost() {
    }

    @Override
    public void onStateChanged(int i) {
    }

    @Override
    public final void onReroute() {
    }

    /**
     * Open for subclasses that need each NaviLocation; the base ignores it.
     */
    @Override
    public void onLocationChanged(@NonNull NaviLocation location) {
    }

    @Override
    public final void onRemainingDistanceChanged(int i) {
    }

    @Override
    public final void onNaviModeChanged(int i) {
    }
}
