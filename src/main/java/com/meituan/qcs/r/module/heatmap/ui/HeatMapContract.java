package com.meituan.qcs.r.module.heatmap.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.map.model.HeatPoint;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.heatmap.model.PoiInfo;

import java.util.List;

/**
 * The heat-map screen and its presenter.
 */
public interface HeatMapContract {

    /**
     * The screen: a map with the heat overlay and a card with the place at the selected point.
     */
    interface View extends BaseView {

        /**
         * Asks for the heat around the selected point.
         */
        void loadHeatData();

        /**
         * Moves the map to the driver's position.
         */
        void moveToCenter();

        void showHeatOverlay(@NonNull List<HeatPoint> heatPoints);

        void onLocationUpdate(@NonNull QcsLocation qcsLocation);

        void showError(String errorMsg);

        void showPoiCard(String addressInfo, boolean isLoading);

        void showLoadingCard();

        void showPoiInfo(PoiInfo poiInfo);

        void clearHeatOverlay();
    }

    /**
     * Loads the heat around a point and follows the driver's position.
     */
    interface Presenter extends BasePresenter<View> {

        void loadHeatMap(@Nullable LatLng latLng);

        void refreshHeatMap(@Nullable LatLng latLng);

        void retry(@Nullable LatLng latLng);

        /**
         * The driver's last position (0,0 before the first fix).
         */
        LatLng getCurrentLatLng();

        @Nullable
        String getSelectedPoiName();

        @Nullable
        String getSelectedPoiType();
    }
}
