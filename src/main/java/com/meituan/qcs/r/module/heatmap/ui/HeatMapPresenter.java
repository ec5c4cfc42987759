/*
 * Drives the heat-map screen. On attach it shows the driver's last known position and asks for a
 * fresh fix. Each load asks the model for the heat around a point on an I/O thread and delivers
 * the result on the main thread. An answer becomes overlay points plus the place at the point, and
 * that place is kept for the name and type getters. All requests share one composite subscription,
 * which detach clears, and every callback checks the view field, which is nulled on detach.
 */
package com.meituan.qcs.r.module.heatmap.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.map.model.HeatPoint;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.heatmap.model.HeatData;
import com.meituan.qcs.r.module.heatmap.model.PoiInfo;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.rider.location.LocationManager2;
import com.meituan.qcs.rider.location.LocationManager3;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the heat map: follows the driver's position and loads the heat and the place
 * around the selected point from the back end.
 */
public class HeatMapPresenter implements HeatMapContract.Presenter {

    private static final String TAG = "HeatMapPresenter";
    private static final long LOCATE_TIMEOUT_MS = 5000;

    private final HeatMapModel model;
    /**
     * Holds the location and heat requests. clear unsubscribes them all but leaves this instance
     * open, so the same presenter can attach again and add new requests.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Nullable
    private HeatMapContract.View view;
    /**
     * The place from the last successful load. It is reset to null on a failure or when an answer
     * has no place, so the getters never return a place from an earlier point.
     */
    @Nullable
    private PoiInfo selectedPoi;

    public HeatMapPresenter(HeatMapModel model, HeatMapContract.View view) {
        this.model = model;
        this.view = view;
    }

    /**
     * Shows the driver's last position and centres the map on it, then asks for a fresh fix.
     */
    @Override
    public void onAttachView(HeatMapContract.View view) {
        this.view = view;
        QcsLocation last = LocationManager2.getInstance().getLastLocation();
        // Only a valid last fix is drawn and centred on, so the map does not move to a position
        // the location manager marks invalid.
        if (last.isValid()) {
            view.onLocationUpdate(last);
            view.moveToCenter();
        }
        // A fresh fix is requested only when the app context is set. The location client is
        // obtained for that context before the request.
        if (AppContextHolder.context != null) {
            LocationManager3.getLocationClient(AppContextHolder.context);
            subscriptions.add(LocationManager3.requestLocation(true, false, LOCATE_TIMEOUT_MS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(location -> {
                        // The view may have detached between the request and its answer, so the
                        // field is checked instead of the argument captured on attach.
                        if (this.view != null && location != null) {
                            this.view.onLocationUpdate(location);
                        }
                    }, error -> Logger.e(TAG, "locate failed", error)));
        }
    }

    @Override
    public void onDetachView(HeatMapContract.View view) {
        // Only a detach of the attached view nulls the field. The requests are cleared in either
        // case.
        if (this.view == view) {
            this.view = null;
        }
        subscriptions.clear();
    }

    /**
     * Loads the heat around the point, or around the driver when no point was selected yet.
     */
    @Override
    public void loadHeatMap(@Nullable LatLng latLng) {
        if (view == null) {
            return;
        }
        // With no selected point, the target is the driver's last position as getCurrentLatLng
        // reads it.
        LatLng target = latLng != null ? latLng : getCurrentLatLng();
        // The card stays in the loading state until the answer or the failure replaces it.
        view.showLoadingCard();
        Subscription subscription = model.getHeatData(target)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<HeatData>() {
                    @Override
                    public void onResponse(@Nullable HeatData data) {
                        if (view == null) {
                            return;
                        }
                        // The place is stored before the view is updated, so the name and type
                        // getters agree with the card on screen.
                        selectedPoi = data == null ? null : data.poi;
                        // A null answer, or one without points, becomes an empty list, which keeps
                        // the overlay call's non-null contract.
                        view.showHeatOverlay(toHeatPoints(data));
                        if (selectedPoi != null) {
                            view.showPoiInfo(selectedPoi);
                        } else {
                            // With no place, the card shows an empty address line without the
                            // loading sign.
                            view.showPoiCard(null, false);
                        }
                    }

                    @Override
                    public void onFailed(@NonNull ApiException e) {
                        // The failure is logged even when no view is attached.
                        Logger.e(TAG, "load heat data failed: " + e.msg);
                        if (view == null) {
                            return;
                        }
                        // A failure drops the place and the overlay, so nothing from an earlier
                        // point stays next to the error.
                        selectedPoi = null;
                        view.clearHeatOverlay();
                        view.showPoiCard(null, false);
                        view.showError(e.msg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void refreshHeatMap(@Nullable LatLng latLng) {
        // Refreshing and retrying both simply load again at the given point.
        loadHeatMap(latLng);
    }

    @Override
    public void retry(@Nullable LatLng latLng) {
        loadHeatMap(latLng);
    }

    @Override
    public LatLng getCurrentLatLng() {
        // The location manager is read on each call, so the result follows whichever fix arrived
        // last.
        QcsLocation location = LocationManager2.getInstance().getLastLocation();
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Nullable
    @Override
    public String getSelectedPoiName() {
        return selectedPoi == null ? null : selectedPoi.name;
    }

    @Nullable
    @Override
    public String getSelectedPoiType() {
        return selectedPoi == null ? null : selectedPoi.type;
    }

    /**
     * Turns each back-end point into a map HeatPoint, with its value as the weight. For example,
     * {lat 39.9, lng 116.4, value 3} becomes HeatPoint(LatLng(39.9, 116.4), 3).
     */
    @NonNull
    private static List<HeatPoint> toHeatPoints(@Nullable HeatData data) {
        List<HeatPoint> points = new ArrayList<>();
        if (data != null && data.points != null) {
            for (HeatData.Point point : data.points) {
                points.add(new HeatPoint(new LatLng(point.lat, point.lng), point.value));
            }
        }
        return points;
    }
}
