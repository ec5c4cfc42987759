/*
 * Shows a map with a heat overlay supplied by a presenter, lets the user pan to pick a point, and
 * offers search, traffic, refresh, locate, retry and navigation controls. onCreate builds the
 * presenter, the views and the map; the camera-finish callback stores the camera target in
 * selectedLatLng, and that field is what loading, refreshing, retrying and navigating all pass on.
 * The presenter calls back through the HeatMapContract.View methods to draw or clear the overlay,
 * fill the POI card, show errors and move the location marker. Lifecycle callbacks are forwarded
 * to mapView, and the presenter is attached in onStart and detached in onStop. Every method except
 * setPresenter first asks PatchProxy.isSupport and, when it agrees, runs PatchProxy.accessDispatch
 * in place of its own body.
 */
package com.meituan.qcs.r.module.heatmap.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.map.QcsMapView;
import com.meituan.qcs.android.map.factory.CameraUpdateFactory;
import com.meituan.qcs.android.map.interfaces.HeatOverlay;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.CameraPosition;
import com.meituan.qcs.android.map.model.CustomMapStyleOptions;
import com.meituan.qcs.android.map.model.HeatOverlayOptions;
import com.meituan.qcs.android.map.model.HeatPoint;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.map.style.dynamic.MapStyleType;
import com.meituan.qcs.r.map.style.utils.MapStyleUtils;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.heatmap.HeatMapConfig;
import com.meituan.qcs.r.module.heatmap.R;
import com.meituan.qcs.r.module.heatmap.model.PoiInfo;
import com.meituan.qcs.r.module.heatmap.ui.poi.PoiMergedView;
import com.meituan.qcs.r.module.heatmap.util.HeatMapReporter;
import com.meituan.qcs.r.module.heatmap.util.HeatMapTracker;
import com.meituan.qcs.r.module.map.painter.LocationPainter;
import com.meituan.qcs.r.module.navigation.page.api.INavigationRouter;
import com.meituan.qcs.r.module.searchpoi.api.SearchPoiRouter;
import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;
import com.meituan.qcs.r.module.toolkit.GeoUtils;
import com.meituan.qcs.rider.location.LocationManager2;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * One instance serves as the click listener, the camera-change and map-loaded listener and the
 * contract view, so the map callbacks, the presenter callbacks and the button clicks below all act
 * on the same fields.
 */
public class HeatMapActivity extends BaseActivity implements View.OnClickListener, QcsMap.OnCameraChangeListener,
        QcsMap.OnMapLoadedListener, HeatMapContract.View, PoiMergedView.PointAnimListener {

    /**
     * Static hook read by PatchProxy.isSupport at the top of each method; while it does not
     * redirect, the method's own body runs.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "HeatMapActivity";

    /**
     * Zoom limits applied to the map in initMap; LOCATE_ZOOM, used by moveToCenter, lies inside
     * this 10 to 18 range.
     */
    private static final int MIN_ZOOM = 10;
    private static final int MAX_ZOOM = 18;
    private static final int LOCATE_ZOOM = 14;

    /**
     * Sent to startSearch and checked again in onActivityResult, so only that search's result
     * moves the camera.
     */
    private static final int REQUEST_CODE_SEARCH_POI = 1;

    /**
     * Heat overlay styling passed unchanged into HeatOverlayOptions in showHeatOverlay; the colour
     * array and the intensity array below have three entries each.
     */
    private static final int HEAT_RADIUS = 30;
    private static final int[] HEAT_COLORS = new int[]{
            Color.parseColor("#B3F1E229"),
            Color.parseColor("#B3FF8F00"),
            Color.parseColor("#B3DA0000")};
    private static final float[] HEAT_INTENSITIES = new float[]{0.1f, 0.3f, 0.6f};

    private ImageButton trafficButton;
    private PoiMergedView poiMergedView;
    /**
     * Stays null when findFragmentById finds no fragment with that id, so every card method checks
     * it first.
     */
    @Nullable
    private PoiCardFragment poiCardFragment;
    private QcsMapView mapView;

    /**
     * Assigned once in onCreate through setPresenter; the null checks keep callbacks harmless if
     * it is ever missing.
     */
    @Nullable
    private HeatMapContract.Presenter presenter;
    /**
     * Taken from mapView.getMap() in initMap and reused by every drawing and camera call.
     */
    @Nullable
    private QcsMap map;
    /**
     * This router and the search router below are looked up through ServiceLocator on first use
     * and cached; if the lookup returns null, it is tried again on the next use.
     */
    @Nullable
    private INavigationRouter navigationRouter;
    @Nullable
    private SearchPoiRouter searchPoiRouter;
    /**
     * Camera target from the last finished camera move; it is null until the first move finishes,
     * so early loads and refreshes pass null to the presenter.
     */
    @Nullable
    private LatLng selectedLatLng;
    /**
     * The overlay drawn most recently; showHeatOverlay removes it before adding a new one, so at
     * most one is shown at a time.
     */
    @Nullable
    private HeatOverlay heatOverlay;
    /**
     * Fetched lazily in initMap or showHeatOverlay; when it is absent, the map type falls back to
     * 2 and the voice prompt is skipped.
     */
    @Nullable
    private HeatMapConfig heatMapConfig;
    /**
     * Created on the first valid location fix and then only updated.
     */
    @Nullable
    private LocationPainter locationPainter;

    /**
     * Explicit intent for this activity; start uses it too.
     */
    public static Intent createIntent(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "e3a3cc6bc4c25cc20da3f5a3349f4b6a", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "e3a3cc6bc4c25cc20da3f5a3349f4b6a");
        }
        return new Intent(context, HeatMapActivity.class);
    }

    public static void start(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "3bc14a5d935445530d7ce686e6123c57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "3bc14a5d935445530d7ce686e6123c57");
        } else {
            context.startActivity(createIntent(context));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "5484890a2249f1c817ef42e7d5e4086c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "5484890a2249f1c817ef42e7d5e4086c");
        } else {
            // The layout must be set before initViews and initMap look up views by id; the tracker
            // attach here pairs with the detach in onDestroy.
            super.onCreate(savedInstanceState);

            setContentView(R.layout.heatmap_activity);

            // 注册页面
            HeatMapTracker.getInstance().attach(this);

            // The presenter is created before the map so that later map callbacks find it already
            // set.
            setPresenter(new HeatMapPresenter(new HeatMapModel(), this));
            initViews();
            initMap(savedInstanceState);
        }
    }

    /**
     * Casts to HeatMapPresenter, so passing any other BasePresenter throws ClassCastException;
     * null is stored as null.
     */
    @Override
    public void setPresenter(@Nullable BasePresenter presenter) {
        this.presenter = (HeatMapPresenter) presenter;
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "88f9bb6ebf3ac54e399426a25b7562dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "88f9bb6ebf3ac54e399426a25b7562dc");
        } else {
            // The traffic button is kept because onClick reads and flips its selected state.
            trafficButton = (ImageButton) findViewById(R.id.imgBtn_traffic);
            poiMergedView = (PoiMergedView) findViewById(R.id.poi_view);
            poiMergedView.setPointAnimListener(this);
            poiCardFragment = (PoiCardFragment) getSupportFragmentManager().findFragmentById(R.id.frg_poi_container);
            // The retry view may be absent from the layout, hence the null check before attaching
            // the listener.
            TextView retryTextView = (TextView) findViewById(R.id.tv_retry);
            if (retryTextView != null) {
                retryTextView.setOnClickListener(this);
            }
        }
    }

    /**
     * Requests heat data around the last camera target, which may still be null before any camera
     * move has finished.
     */
    @Override
    public final void loadHeatData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ac97d1a5624b72325bd5532ec73f85d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ac97d1a5624b72325bd5532ec73f85d2");
        } else {
            if (presenter != null) {
                presenter.loadHeatMap(selectedLatLng);
            }
        }
    }

    private void initMap(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "ef26ff946d82eb3a648ddba1395eb3ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "ef26ff946d82eb3a648ddba1395eb3ca");
            return;
        }

        // The map view is built in code with the configured map type and added to this container
        // instead of being declared in the layout.
        FrameLayout mapContainer = (FrameLayout) findViewById(R.id.fl_map_container);
        if (heatMapConfig == null) {
            heatMapConfig = ServiceLocator.getService(HeatMapConfig.class);
        }
        // Falls back to type 2 when no HeatMapConfig service is registered.
        int mapType = heatMapConfig != null ? heatMapConfig.getMapType() : 2;
        mapView = new QcsMapView(this, mapType);
        mapContainer.addView(mapView);
        // The saved state goes to the map view before getMap() is called; onSaveInstanceState
        // writes the map view's state into that same bundle.
        mapView.onCreate(savedInstanceState);

        // map初始化
        map = mapView.getMap();

        // Built-in zoom buttons are hidden, and pinch zoom is kept between MIN_ZOOM and MAX_ZOOM.
        map.getUiSettings().setZoomControlsEnabled(false);
        map.setMaxZoomLevel(MAX_ZOOM);
        map.setMinZoomLevel(MIN_ZOOM);
        // 注册地图变化监听
        map.setOnCameraChangeListener(this);

        // 地图自定义样式
        String mapStyleDayPath = MapStyleUtils.getInstance().getStylePath(MapStyleType.mapStyleDay);
        String mapTrafficStylePath = MapStyleUtils.getInstance().getStylePath(MapStyleType.mapTrafficStyleDay);
        // The custom style is applied only when a day style path exists; the traffic style path is
        // passed as it is, even if empty.
        if (!TextUtils.isEmpty(mapStyleDayPath)) {
            CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions(mapStyleDayPath, mapTrafficStylePath);
            map.setMapViewStyle(true, customMapStyleOptions);
        }

        // 地图加载完成
        map.setOnMapLoadedListener(this);
    }

    @Override
    public final void moveToCenter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e07538f6ab7d9d63e83a38a3673223bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e07538f6ab7d9d63e83a38a3673223bf");
        } else {
            if (presenter != null && map != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(presenter.getCurrentLatLng(), LOCATE_ZOOM));
            }
        }
    }

    @Override
    public final void onCameraChangeStart(CameraPosition cameraPosition) {
        if (PatchProxy.isSupport(new Object[]{cameraPosition}, this, patchRedirect, false, "6d73d4af2e0bb8359d782c5cd2a8bf61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cameraPosition}, this, patchRedirect, false, "6d73d4af2e0bb8359d782c5cd2a8bf61");
        } else {
            poiMergedView.updateState(PoiMergedView.State.START);
        }
    }

    @Override
    public final void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (PatchProxy.isSupport(new Object[]{cameraPosition}, this, patchRedirect, false, "c759088da532c91ec97733917de6f181", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cameraPosition}, this, patchRedirect, false, "c759088da532c91ec97733917de6f181");
        } else {
            if (cameraPosition == null) {
                return;
            }

            poiMergedView.updateState(PoiMergedView.State.FINISH);
            // The camera target becomes the point used by the next load, refresh, retry or
            // navigation.
            selectedLatLng = cameraPosition.target;
        }
    }

    @Override
    public final void showHeatOverlay(@NonNull List<HeatPoint> heatPoints) {

        if (PatchProxy.isSupport(new Object[]{heatPoints}, this, patchRedirect, false, "4e292da9e8b09a682c6c66283a34f192", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{heatPoints}, this, patchRedirect, false, "4e292da9e8b09a682c6c66283a34f192");
        } else {
            if (map == null) {
                return;
            }

            if (heatOverlay != null) {
                heatOverlay.remove();
            }

            HeatOverlayOptions heatOverlayOptions = new HeatOverlayOptions()
                    .data(heatPoints)
                    .colors(HEAT_COLORS)
                    .intensities(HEAT_INTENSITIES)
                    .radius(HEAT_RADIUS)
                    .listener(new HeatOverlayListener());
            // A null overlay is reported as a draw failure, and anything else as a success.
            heatOverlay = map.addHeatOverlay(heatOverlayOptions);
            if (heatOverlay == null) {
                HeatMapReporter.getInstance().reportError("error_draw_failed");
            } else {
                HeatMapReporter.getInstance().reportDrawSuccess();
            }

            // The voice prompt plays whether or not the overlay was drawn, but only when a
            // HeatMapConfig can be found.
            String voiceRemind =getString(R.string.heatmap_voice_refresh_success);
            // Looked up again here in case initMap found no config.
            if (heatMapConfig == null) {
                heatMapConfig = ServiceLocator.getService(HeatMapConfig.class);
            }
            if (heatMapConfig != null) {
                SoundInfo.Builder builder = new SoundInfo.Builder()
                        .setBusinessId(heatMapConfig.getVoiceSource())
                        .setContent(2, voiceRemind);
                QcsSoundsPlayerHandler.getInstance().play(builder.build());
            } else {
                QcsLogger.e(TAG, "Voice Remind Failed: mConfig == null");
            }
        }
    }

    @Override
    public final void onLocationUpdate(@NonNull QcsLocation qcsLocation) {
        if (PatchProxy.isSupport(new Object[]{qcsLocation}, this, patchRedirect, false, "0867985c0f5a6e447de5c24925995485", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{qcsLocation}, this, patchRedirect, false, "0867985c0f5a6e447de5c24925995485");
        } else {
            if (qcsLocation.isValid() && map != null) {
                if (locationPainter == null) {
                    // On the first valid fix the painter is seeded from LocationManager2's last
                    // location rather than from qcsLocation, and the camera animates once to
                    // qcsLocation; later fixes only move the marker.
                    locationPainter = new LocationPainter(this, map, null);
                    locationPainter.init();
                    locationPainter.updateLocation(LocationManager2.getInstance().getLastLocation());

                    map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(qcsLocation.getLatitude(), qcsLocation.getLongitude())));
                } else {
                    locationPainter.updateLocation(qcsLocation);
                }
            }
        }
    }

    /**
     * Needs both a selected point and a presenter; with either missing it returns silently.
     */
    private void navigateToSelectedPoi() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "56777b30387b9229f801d9aaf8dfd178", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "56777b30387b9229f801d9aaf8dfd178");
        } else {
            if (null != selectedLatLng && presenter != null) {
                double distance = GeoUtils.distance(presenter.getCurrentLatLng().latitude,
                        presenter.getCurrentLatLng().longitude,
                        selectedLatLng.latitude,
                        selectedLatLng.longitude);
                // When the selected point is within 0.1 of the current position, as measured by
                // GeoUtils.distance, a toast is shown instead of starting navigation.
                if (distance < 0.1) {
                    ToastUtil.showInfo(this, getString(R.string.heatmap_toast_nearest_poi));
                    return;
                }

                if (navigationRouter == null) {
                    navigationRouter = ServiceLocator.getService(INavigationRouter.class);
                }

                // If no navigation router is registered, nothing happens and no message is shown.
                if (navigationRouter != null) {
                    navigationRouter.startNavigation(this, selectedLatLng.latitude, selectedLatLng.longitude, null, null);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "1b9bf1b592cea8905d0977920b6cbf1c", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "1b9bf1b592cea8905d0977920b6cbf1c");
        } else {
            // Dispatches on the clicked view's id; an unknown id does nothing.
            int id = v.getId();
            if (id == R.id.imgBtn_back) {
                onBackPressed();

            } else if (id == R.id.imgBtn_search) {
                if (searchPoiRouter == null) {
                    searchPoiRouter = ServiceLocator.getService(SearchPoiRouter.class);
                }
                if (searchPoiRouter != null) {
                    // Uses heatMapConfig only if it was already fetched, so the search gets map
                    // type 2 when it is still null.
                    int mapType = heatMapConfig != null ? heatMapConfig.getMapType() : 2;
                    searchPoiRouter.startSearch(this,
                            REQUEST_CODE_SEARCH_POI,
                            2,
                            mapType);
                } else {
                    QcsLogger.e(TAG, "mSearchPoiRouter == null");
                }

            } else if (id == R.id.imgBtn_traffic) {
                HeatMapTracker.getInstance().trackTrafficClick();
                // The button state and the traffic layer are flipped together and only when the
                // map exists, which keeps the button in step with the map; for example, a selected
                // button turns traffic off and becomes unselected.
                boolean isSelected = trafficButton.isSelected();
                // 打开或关闭实时路况
                if (map != null) {
                    map.setTrafficEnabled(!isSelected);
                    trafficButton.setSelected(!isSelected);
                }

            } else if (id == R.id.imgBtn_refresh) {
                // 刷新热力图
                HeatMapTracker.getInstance().trackRefreshClick();
                if (presenter == null) {
                    return;
                }
                // Refreshes around the current camera target, which may be null.
                presenter.refreshHeatMap(selectedLatLng);

            } else if (id == R.id.imgBtn_locate) {
                // 恢复到当前位置
                if (map != null && presenter != null) {
                    // Moves back to the presenter's current position while keeping the current
                    // zoom, unlike moveToCenter.
                    map.animateCamera(CameraUpdateFactory.newLatLng(presenter.getCurrentLatLng()));
                }

            } else if (id == R.id.btn_start_navigation) {
                // The selected POI's name and type are tracked before the navigation checks, so
                // the click is recorded even when navigation does not start.
                if (presenter != null) {
                    HeatMapTracker.getInstance().trackNavigationClick(presenter.getSelectedPoiName(), presenter.getSelectedPoiType());
                }
                // 开始导航
                navigateToSelectedPoi();

            } else if (id == R.id.tv_retry) {
                if (presenter != null) {
                    presenter.retry(selectedLatLng);
                }
            }
        }
    }

    /**
     * Nothing is shown while the activity is finishing; a null or empty message is replaced by the
     * default request-failed text.
     */
    @Override
    public final void showError(String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorMsg}, this, patchRedirect, false, "124bb07db42d63d9cd2d6c63ed4f85c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorMsg}, this, patchRedirect, false, "124bb07db42d63d9cd2d6c63ed4f85c4");
        } else if (isFinishing()) {
            // Do Nothing
        } else {
            String message = TextUtils.isEmpty(errorMsg) ? getString(R.string.heatmap_net_request_failed) : errorMsg;
            ToastUtil.showError(this, message);
        }
    }

    /**
     * The card methods below forward to the fragment when it exists and are otherwise ignored.
     */
    @Override
    public final void showPoiCard(String addressInfo, boolean isLoading) {
        if (PatchProxy.isSupport(new Object[]{addressInfo, isLoading ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "6855e07ca4cbf99aba8cefa2f78eefd1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{addressInfo, isLoading ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "6855e07ca4cbf99aba8cefa2f78eefd1");
        } else {
            if (poiCardFragment != null) {
                poiCardFragment.showAddress(addressInfo, isLoading);
            }
        }
    }

    @Override
    public final void showLoadingCard() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "615376a1ff0cc24429a6ead68d7f6382", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "615376a1ff0cc24429a6ead68d7f6382");
        } else {
            if (poiCardFragment != null) {
                poiCardFragment.showLoading();
            }
        }
    }

    @Override
    public final void showPoiInfo(PoiInfo poiInfo) {
        if (PatchProxy.isSupport(new Object[]{poiInfo}, this, patchRedirect, false, "5b8546fdc82d236d8831d71220859649", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiInfo}, this, patchRedirect, false, "5b8546fdc82d236d8831d71220859649");
        } else {
            if (poiCardFragment != null) {
                poiCardFragment.showPoiInfo(poiInfo);
            }
        }
    }

    /**
     * Removes the overlay but keeps the reference, so the next showHeatOverlay calls remove on it
     * again before drawing.
     */
    @Override
    public final void clearHeatOverlay() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8fa198c116823568384ed79c168cf6ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8fa198c116823568384ed79c168cf6ab");

        } else {
            if (heatOverlay != null) {
                heatOverlay.remove();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, patchRedirect, false, "4c2295fda89cd1f74e97907af376aefc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, patchRedirect, false, "4c2295fda89cd1f74e97907af376aefc");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Only the search request's OK result with data is handled; a missing map, POI or
            // location ends the handling with the camera unmoved.
            if (requestCode == REQUEST_CODE_SEARCH_POI && resultCode == Activity.RESULT_OK && data != null) {
                // The search screen returns its PoiLocation under this key.
                PoiLocation result = data.getParcelableExtra("extra_key_poi");
                if (map == null || result == null || result.location == null) {
                    return;
                }
                map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(result.location.latitude, result.location.longitude)));
            }
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "26c5751d5b3d665d727cd20f2bf2e91c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "26c5751d5b3d665d727cd20f2bf2e91c");
        } else {
            super.onStart();
            HeatMapTracker.getInstance().resetPageName(this);
            // mapView is created in onCreate, so these lifecycle forwards assume onCreate finished
            // normally.
            mapView.onStart();
            if (presenter != null) {
                presenter.onAttachView(this);
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c7e6c12582163279eda817a74925536f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c7e6c12582163279eda817a74925536f");
        } else {
            super.onResume();
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "daec3ec9cd6a60bb07e2805b3cb11e91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "daec3ec9cd6a60bb07e2805b3cb11e91");
        } else {
            super.onPause();
            mapView.onPause();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "78ea3c4ca4901a5681497d8cc76b1808", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "78ea3c4ca4901a5681497d8cc76b1808");
        } else {
            super.onStop();
            mapView.onStop();
            if (presenter != null) {
                presenter.onDetachView(this);
            }
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d24858b7968722e741196c9ad176c7d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d24858b7968722e741196c9ad176c7d7");
        } else {
            super.onRestart();
            mapView.onRestart();
        }
    }

    /**
     * The tracker is detached, the map cleared and the POI view released before mapView.onDestroy,
     * while the map can still be used.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2ac5187161a493adb62ed4f97de661af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2ac5187161a493adb62ed4f97de661af");
        } else {
            super.onDestroy();
            HeatMapTracker.getInstance().detach();
            if (map != null) {
                map.clear();
            }
            if (poiMergedView != null) {
                poiMergedView.release();
            }
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b379f9307e73ff35a00cbbd55fb46d76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b379f9307e73ff35a00cbbd55fb46d76");
        } else {
            super.onLowMemory();
            mapView.onLowMemory();
        }
    }

    /**
     * The map view's state goes into outState, the same bundle initMap later hands to
     * mapView.onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, patchRedirect, false, "36fdad0f84e28b36e152e595081d4192", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, patchRedirect, false, "36fdad0f84e28b36e152e595081d4192");
        } else {
            super.onSaveInstanceState(outState);
            mapView.onSaveInstanceState(outState);
        }
    }
}
