/*
 * Stand-in for the navigation engine's guidance callbacks. The engine calls the first group;
 * the second group holds the older names that some listeners still declare. Every callback
 * defaults to doing nothing.
 */
package com.meituan.qcs.android.navi.base.callback;

import android.graphics.drawable.Drawable;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.entry.ElectronicEyeInfo;
import com.meituan.qcs.android.navi.base.entry.LaneInfo;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviInfo;
import com.meituan.qcs.android.navi.base.entry.NaviLocation;

import java.util.List;

public interface INavigationListener {

    default void onInitNaviSuccess() {
    }

    default void onInitNaviFailed(NaviError error) {
    }

    default void onStartNavigation() {
    }

    default void onArrivedWayPoint(int wayId) {
    }

    default void onArriveDestination() {
    }

    default void onUpdateDistanceToNextCross(int distance) {
    }

    default void onUpdateNaviDirectionIcon(Drawable drawable) {
    }

    default void onUpdateNaviDirectionIconType(int iconType) {
    }

    default void onUpdateNextRoadName(String name) {
    }

    default void onUpdateRouteRetainDistance(int distance) {
    }

    default void onUpdateRouteRetainTime(int time) {
    }

    default void onUpdateRetainRoute(List<LatLng> route) {
    }

    default void onShowCross(Drawable drawable) {
    }

    default void onHideCross() {
    }

    default void onShowDriveWay(Drawable drawable) {
    }

    default void onShowLaneInfo(LaneInfo laneInfo) {
    }

    default void onHideDriveWay() {
    }

    default void onGetTTSText(String text) {
    }

    default void onPlayRing(int type) {
    }

    default void onReCalculateRouteStart(int type) {
    }

    default void onReCalculateRouteComplete(int type, int result) {
    }

    default void onReCalculateRouteError(int type, NaviError error) {
    }

    default void onNotifyParallelRoad(int roadType) {
    }

    default void onNotifyElevatedRoad(int elevatedRoadType) {
    }

    default void onLocationChanged(NaviLocation location) {
    }

    default void onGpsSignalChanged(boolean weak) {
    }

    default void onSpeed(float currentSpeed, float limitSpeed) {
    }

    default void onElectronicEye(ElectronicEyeInfo info) {
    }

    // older names

    default void onRouteFailed(int type, NaviError error) {
    }

    default void onArriveWaypoint(boolean isToLastWaypoint) {
    }

    default void onNaviStart() {
    }

    default void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    default void onElectronicEyeUpdate(ElectronicEyeInfo eyeInfo) {
    }

    default void onRoutePointsChanged(List<LatLng> points) {
    }

    default void onTurnIconChanged(Drawable drawable) {
    }

    default void onRemainingTimeChanged(int time) {
    }

    default void onCurrentSpeedChanged(int speed) {
    }

    default void onNaviError(NaviError error) {
    }

    default void onGpsSignalChanged(int level) {
    }

    default void onSpeedLimitChanged(int limit) {
    }

    default void onProgressChanged(int rest, int total) {
    }

    default void onAvailableLengthChanged(int availableLength) {
    }

    default void onLayoutChanged(float startX, float height) {
    }

    default void onBiasChanged(int bias) {
    }

    default void onRoadNameChanged(String roadName) {
    }

    default void onNaviText(String text) {
    }

    default void onNaviEnd() {
    }

    default void onShowLaneInfo(Drawable drawable) {
    }

    default void onShowCrossImage(Drawable drawable) {
    }

    default void onGpsLost() {
    }

    default void onStateChanged(int state) {
    }

    default void onReroute() {
    }

    default void onRemainingDistanceChanged(int distance) {
    }

    default void onNaviModeChanged(int mode) {
    }
}
