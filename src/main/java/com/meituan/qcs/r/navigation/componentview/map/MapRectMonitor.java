/*
 * Keeps the map camera fitted to a set of tracked points and repeats that refit on a timer while
 * the camera is locked. bindNavigation registers the layout listener and lock controller and posts
 * the first refresh; refreshCamera then animates the camera and reposts itself through
 * scheduleCountDown, which removes any pending copy first, so at most one refresh is pending at a
 * time. The padding used for the fit comes from layout changes of the content view, which also
 * trigger an immediate refresh and, during navigation, update the route margins. Lock state
 * changes are broadcast to registered MapLockCallback listeners, and unbindNavigation detaches the
 * listeners and cancels the pending refresh.
 */
package com.meituan.qcs.r.navigation.componentview.map;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.android.map.factory.CameraUpdateFactory;
import com.meituan.qcs.android.map.interfaces.CameraUpdate;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.LatLngBounds;
import com.meituan.qcs.android.navi.base.NaviBase;
import com.meituan.qcs.android.navi.base.NaviViewSetting;
import com.meituan.qcs.android.navi.base.callback.MapLockCallback;
import com.meituan.qcs.android.navi.base.lockcar.LockCarController;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.toolkit.DisplayUtils;
import com.meituan.qcs.r.navigation.NaviBuilder;
import com.meituan.qcs.r.navigation.NaviModeEnum;
import com.meituan.qcs.r.navigation.NavigationHost;
import com.meituan.qcs.r.navigation.tools.LogTagUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public final class MapRectMonitor implements View.OnLayoutChangeListener, LockCarController.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = LogTagUtils.buildTag("MapRectMonitor");
    /**
     * Refresh interval used when not navigating, when navigating in any mode other than Light,
     * after binding and after each countdown from the lock controller.
     */
    private static final long DEFAULT_DELAY_MS = 6000L; // 6 second
    /**
     * Shorter refresh interval, chosen by getCountDownDelay only while navigation has started in
     * Light mode.
     */
    private static final long LIGHT_DELAY_MS = 1 * 1000L; // 1 second
    @NonNull
    com.meituan.qcs.android.navi.NaviEngine mapView;
    @Nullable
    NaviBase navigatorCore;
    @Nullable
    View layoutView;
    /**
     * Padding in pixels, not a screen rectangle: each side holds the inset kept free on that side
     * of the map when the camera fits the points; this class only replaces the Rect, never changes
     * it in place.
     */
    @NonNull
    volatile Rect rect;
    @Nullable
    private NaviViewSetting naviViewSetting;
    // 以下对象需适时解绑
    @Nullable
    NaviBuilder data;
    NavigationHost naviInfo;
    @Nullable
    LockCarController lockController;
    /**
     * Points the camera tracks; updateLockData stores at most one entry per LockMapData.Type, in
     * insertion order.
     */
    List<LockMapData> lockMapDataList;
    // 以下对象需适时解绑
    Runnable runnable;
    /**
     * Receivers of lock state changes; addCallback keeps out null and duplicate entries.
     */
    @NonNull
    List<MapLockCallback> onMapLockedListeners;

    public MapRectMonitor(@NonNull com.meituan.qcs.android.navi.NaviEngine map, @Nullable View naviContentView) {
        if (PatchProxy.isSupport(new Object[]{map, naviContentView}, this, changeQuickRedirect, false, "eb84b7fdeff4f9dd651693206bb31069", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map, naviContentView}, this, changeQuickRedirect, false, "eb84b7fdeff4f9dd651693206bb31069");
            return;
        }
        this.lockMapDataList = new ArrayList<>();
        this.onMapLockedListeners = new ArrayList<>();
        // One runnable instance is created here so removeCallbacks can cancel exactly the task
        // that scheduleCountDown posted.
        this.runnable = CameraRefreshTask.create(this);
        this.mapView = map;
        this.naviViewSetting = map.getNaviViewSetting();
        this.layoutView = naviContentView;
        this.navigatorCore = map.getNavigator();
        // Default padding is 80dp left and right and 60dp top and bottom; if dp2px returns 40px,
        // rect becomes (160, 120, 160, 120) until the first layout change replaces it.
        int margin = DisplayUtils.dp2px(mapView.getContext(), 20.0F);
        rect = new Rect(margin * 4, margin * 3, margin * 4, margin * 3);
    }

    public final void refreshCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4fdb8e3ade399baf002f9858a10c36dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4fdb8e3ade399baf002f9858a10c36dd");
            return;
        }
        // Without bound navigation data or with locking disabled, the method returns without
        // rescheduling, so the refresh loop stops until scheduleCountDown is called again.
        if (data == null || !data.lockConfig.isEnabled()) {
            return;
        }
        fitCameraToRoute();
        // Reposting here makes the refresh periodic: every 1 second in started Light navigation,
        // otherwise every 6 seconds.
        scheduleCountDown(getCountDownDelay());
    }

    /**
     * Must run before refreshCamera can do anything, since data stays null until here; the first
     * refresh is posted 6 seconds later.
     */
    public final void bindNavigation(NaviBuilder data, NavigationHost naviInfo) {
        if (PatchProxy.isSupport(new Object[]{data, naviInfo}, this, changeQuickRedirect, false, "00af7fbf93ca327e24e8fdc8e5b37055", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, naviInfo}, this, changeQuickRedirect, false, "00af7fbf93ca327e24e8fdc8e5b37055");
            return;
        }
        this.naviInfo = naviInfo;
        this.data = data;
        if (layoutView != null) {
            layoutView.addOnLayoutChangeListener(this);
        }
        QcsMap qcsMap = mapView.getQcsMap();
        if (qcsMap != null) {
            // When getQcsMap returns null, lockController keeps its previous value, which is null
            // after unbindNavigation.
            this.lockController = LockCarController.create(qcsMap);
        }
        if (lockController != null) {
            lockController.setListener(this);
        }
        scheduleCountDown(DEFAULT_DELAY_MS);
    }

    /**
     * Leaves data, naviInfo, the point list and the callbacks in place, so a later bindNavigation
     * resumes with them; only the layout listener, the controller and the pending refresh are
     * cleared.
     */
    public final void unbindNavigation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a43ebfa9c0e181213449186330c699f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a43ebfa9c0e181213449186330c699f7");
            return;
        }
        if (layoutView != null) {
            layoutView.removeOnLayoutChangeListener(this);
        }
        if (lockController != null) {
            lockController.release();
            lockController = null;
        }
        mapView.removeCallbacks(runnable);
    }

    /**
     * Invalid data is only logged. For a type already present, the stored entry stays in the list
     * and only its points are replaced by the new list; a new type is appended.
     */
    public final void updateLockData(LockMapData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "d1d0a4120bb718dc155bcc426e25ba91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "d1d0a4120bb718dc155bcc426e25ba91");
            return;
        }
        if (!data.isValid()) {
            Logger.log(TAG, "updateLockData failed: " + data);
            return;
        }

        for (LockMapData target : lockMapDataList) {
            if (target.type == data.type) {
                target.points = data.points;
                return; // 直接return了
            }
        }
        lockMapDataList.add(data);
    }

    /**
     * Returns the live list, not a copy, so callers' changes affect the next camera fit.
     */
    public final List<LockMapData> getLockMapDataList() {
        return lockMapDataList;
    }

    public final void addCallback(MapLockCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "3476a2ab6b8b8b6fc23332d221c8f11f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "3476a2ab6b8b8b6fc23332d221c8f11f");
            return;
        }
        if (callback != null && !onMapLockedListeners.contains(callback)) {
            onMapLockedListeners.add(callback);
        }
    }

    public final void removeCallback(MapLockCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "12542c88139d5e590ca57e91e4d54ec1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "12542c88139d5e590ca57e91e4d54ec1");
            return;
        }
        if (callback != null) {
            onMapLockedListeners.remove(callback);
        }
    }

    /**
     * Listeners are called in registration order on the caller's thread; a callback must not add
     * or remove listeners during this loop, since it iterates the live list.
     */
    void notifyLockState(boolean isMapLocked) {
        if (PatchProxy.isSupport(new Object[]{isMapLocked ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "a0e5bcda27b3c0383bdfbd069c5f3612", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{isMapLocked ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "a0e5bcda27b3c0383bdfbd069c5f3612");
            return;
        }
        for (MapLockCallback cb : onMapLockedListeners) {
            cb.onMapLockChanged(isMapLocked);
        }
    }

    /**
     * A negative value picks the mode-based delay, zero posts the refresh with no delay, and any
     * positive value is used as given.
     */
    public final void scheduleCountDown(long millis) {
        if (PatchProxy.isSupport(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, "2b453e0c5dc3d2f5cb34ef74ed39e2a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, "2b453e0c5dc3d2f5cb34ef74ed39e2a7");
            return;
        }
        // 1.数据相关，如果是 RETAIN_ROUTE 且不在导航中则删掉
        if (!isNavigating()) {
            // Breaking right after remove stops the for-each before it continues over the modified
            // list; updateLockData stores one entry per type, so one removal covers entries added
            // through it.
            for (LockMapData data : lockMapDataList) {
                if (data.type == LockMapData.Type.RETAIN_ROUTE) {
                    lockMapDataList.remove(data);
                    break;
                }
            }
        }
        long delayMs = millis;
        // 2.延迟任务有关
        if (delayMs < 0) {
            delayMs = getCountDownDelay();
        }
        // Removing first leaves a single pending refresh: repeated calls restart the timer instead
        // of stacking tasks.
        mapView.removeCallbacks(runnable);
        mapView.postDelayed(runnable, delayMs);
    }

    /**
     * For example, started navigation in Light mode gives 1000 ms; stopped navigation, a null
     * naviInfo or any other mode gives 6000 ms.
     */
    long getCountDownDelay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c8fdf841841a8d411bba080a0d9ae70", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c8fdf841841a8d411bba080a0d9ae70")).longValue();
        }
        if (isNavigating() && naviInfo != null) {
            long delay = LIGHT_DELAY_MS;
            return naviInfo.getNaviMode() == NaviModeEnum.Light ? delay : DEFAULT_DELAY_MS;
        }
        return DEFAULT_DELAY_MS;
    }

    private void fitCameraToRoute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6efafbb7d8f343fd36a8ab91b30c5662", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6efafbb7d8f343fd36a8ab91b30c5662");
            return;
        }
        // Outside navigation the camera is always fitted; during navigation only Light mode with a
        // started navigatorCore allows it, and every other mode skips the fit. naviInfo is
        // non-null in this branch because isNavigating checked it.
        boolean normalNavigation = true;
        if (isNavigating()) {
            if (naviInfo.getNaviMode() == NaviModeEnum.Light) {
                normalNavigation = navigatorCore != null && navigatorCore.isStarted();
            } else {
                normalNavigation = false;
            }
        }
        // With no tracked points, the camera and the lock state are left as they are.
        if (!normalNavigation || lockMapDataList.isEmpty()) {
            return;
        }

        CameraUpdate update;
        // 如果只需要锁住终点
        if (lockMapDataList.size() == 1 && lockMapDataList.get(0).type == LockMapData.Type.END && lockMapDataList.get(0).isValid()) {
            // A lone valid END entry centres on its first point at zoom level 17 instead of
            // fitting bounds around a single point.
            update = CameraUpdateFactory.newLatLngZoom(lockMapDataList.get(0).points.get(0), 17.0F);
        } else { // 适用于所有点全部都在屏幕中展示的场景
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LockMapData data : lockMapDataList) {
                for (LatLng p : data.points) {
                    builder.include(p);
                }
            }
            // Bounds cover every point of every entry, with rect supplying the padding; the sides
            // are passed in left, right, top, bottom order.
            update = CameraUpdateFactory.newLatLngBoundsRect(builder.build(), rect.left, rect.right, rect.top, rect.bottom);
        }

        QcsMap map = mapView.getQcsMap();
        if (map != null) {
            map.animateCamera(update);
        }
        // Listeners hear the locked state even when getQcsMap returned null and no animation ran.
        notifyLockState(true);
    }

    /**
     * False before bindNavigation, since naviInfo is only set there; afterwards it follows the
     * host's started flag.
     */
    boolean isNavigating() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ab66d7a6715f34e2826fb4284847d40", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ab66d7a6715f34e2826fb4284847d40")).booleanValue();
        }
        return naviInfo != null && naviInfo.isNaviStarted();
    }

    /**
     * Cancels the pending refresh, so the periodic refit stops until the next scheduleCountDown,
     * such as from onCountDown or a layout change.
     */
    @Override
    public final void onUnlock() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5086023442eee3fb62ea00c3a36e342b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5086023442eee3fb62ea00c3a36e342b");
            return;
        }
        Logger.log(TAG, "MapViewWatcher - unlock ");
        mapView.removeCallbacks(runnable);
        notifyLockState(false);
    }

    /**
     * Restarts the refresh timer with the 6 second delay regardless of navigation mode.
     */
    @Override
    public final void onCountDown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3edb176ee5634bdbfb76c3d8508b8fbe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3edb176ee5634bdbfb76c3d8508b8fbe");
            return;
        }
        Logger.log(TAG, "MapViewWatcher - countDown ");
        scheduleCountDown(DEFAULT_DELAY_MS);
    }

    @Override
    public final void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
        if (PatchProxy.isSupport(new Object[]{v, Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b), Integer.valueOf(oldL), Integer.valueOf(oldT), Integer.valueOf(oldR), Integer.valueOf(oldB)}, this, changeQuickRedirect, false, "ff251cd8acae15ad23bad79bb9085fb0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v, Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b), Integer.valueOf(oldL), Integer.valueOf(oldT), Integer.valueOf(oldR), Integer.valueOf(oldB)}, this, changeQuickRedirect, false, "ff251cd8acae15ad23bad79bb9085fb0");
            return;
        }
        // Left and top are the content view's own offsets; right and bottom are the map view's
        // right and bottom minus the content view's. For a map ending at (1080, 1920) and content
        // at (0, 200, 1080, 1700), the padding becomes (0, 200, 0, 220).
        Rect r1 = new Rect(l, t, mapView.getRight() - r, mapView.getBottom() - b);
        // Identical padding returns early, so layouts that don't move the content view don't
        // restart the timer.
        if (rect.equals(r1)) {
            return;
        }
        rect = r1;
        scheduleCountDown(0); // 立即刷新
        Logger.log(TAG, "onLayoutChange - update mRect " + rect.toString());
        // The margin update is posted, so setRouteMargin runs later on the map view's queue, using
        // the same Rect now stored in rect.
        if (isNavigating()) { // 更新路线边距
            mapView.post(new RouteMarginTask(r1, naviViewSetting));
            Logger.log(TAG, "onLayoutChange - setRouteMargin");
        }
    }

    /**
     * Carries one padding Rect to NaviViewSetting.setRouteMargin as a runnable, so it can be
     * posted to the map view from the layout callback.
     */
    static final class RouteMarginTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private NaviViewSetting marginSetter;
        private Rect rect;

        public RouteMarginTask(Rect rect, NaviViewSetting setter) {
            if (PatchProxy.isSupport(new Object[]{rect, setter}, this, changeQuickRedirect, false, "9d78299192760ddaa1a2b577fe5199f0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{rect, setter}, this, changeQuickRedirect, false, "9d78299192760ddaa1a2b577fe5199f0");
                return;
            }
            this.rect = rect;
            this.marginSetter = setter;
        }

        @Override
        public final void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9afe786938c0aed55cfcdda0f11a350", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9afe786938c0aed55cfcdda0f11a350");
            } else if (marginSetter != null) {
                // Does nothing when the map supplied no view settings; margins are passed in left,
                // top, right, bottom order.
                marginSetter.setRouteMargin(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }
}
