/*
 * Turns callbacks from the Tencent car navigation engine into calls on two listener sets:
 * navigation listeners and route-traffic listeners. A TencentNaviHolder is shared across these
 * callbacks. It supplies the session and business fields for NaviReporter, the views that get
 * cleared on arrival, the route used to cut the remaining polyline, and the navigating flag that
 * start and arrival toggle. Some results are also recorded into NaviStatistics. Start-up work that
 * touches views or listeners is posted to a main-looper Handler, while most other callbacks notify
 * listeners on the calling thread. Parallel-road and elevated-road hints are cached, so listeners
 * hear about them only when the derived type changes.
 */
package com.meituan.qcs.android.navi.tencent;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.meituan.android.time.ServerTimeSync;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.map.MapLogger;
import com.meituan.qcs.android.navi.base.NaviModeChecker;
import com.meituan.qcs.android.navi.base.NaviStrategy;
import com.meituan.qcs.android.navi.base.callback.INavigationListener;
import com.meituan.qcs.android.navi.base.callback.IRouteTrafficListener;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.RouteTrafficInfo;
import com.meituan.qcs.android.navi.base.report.NaviReporter;
import com.meituan.qcs.android.navi.base.statistics.NaviStatistics;
import com.meituan.qcs.android.navi.base.util.NaviErrorFactory;
import com.meituan.qcs.android.navi.base.util.SafeHashSet;
import com.meituan.qcs.android.navi.tencent.util.NaviDataConverter;
import com.tencent.map.navi.car.TencentCarNaviManager;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.ParallelRoadStatus;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class TencentNavigationWrappedListener implements TencentNaviCallback {

  private TencentNaviHolder navigationHolder;

  /**
   * Every navigation callback loops over this set. Entries are added or removed through
   * addListener and removeListener and emptied by clearListeners.
   */
  Set<INavigationListener> listeners = new SafeHashSet<>();
  Set<IRouteTrafficListener> routeListeners = new SafeHashSet<>();

  NaviStatistics statistics;

  Handler mainHandler;

  /**
   * Set by setSpeaking. While it is true, speakTts returns 0 and shows nothing.
   */
  boolean speaking = false;

  GuidedLaneRenderer guidedLaneRenderer;

  private int passedWayPointCount;

  /**
   * The same list instance is passed to route listeners on every dispatchRouteUpdate.
   */
  private ArrayList<TrafficItem> trafficItems = new ArrayList<>();

  /**
   * These hold the last parallel and elevated types sent to listeners, both starting at 0. Because
   * listeners are notified only on a change, a first computed value of 0 produces no notification.
   */
  int parallelRoadType = 0;
  int elevatedRoadType = 0;
  static final String TAG = "m";

  /**
   * Converts engine turn-icon and lane bitmaps into Drawables for listeners.
   */
  NaviStrategy strategy = new TencentNaviStrategy();

  private boolean gpsWeak = false;


  public TencentNavigationWrappedListener(TencentNaviHolder navigationHolder,
      NaviStatistics statistics) {
    this.navigationHolder = navigationHolder;
    this.statistics = statistics;
    guidedLaneRenderer = new GuidedLaneRenderer();
    // Bound to the main looper, so posted runnables run on the UI thread whichever thread delivers
    // the engine callback.
    mainHandler = new Handler(Looper.getMainLooper());
  }

  @Override
  public void addListener(INavigationListener listener) {
    listeners.add(listener);
  }

  @Override
  public void removeListener(INavigationListener listener) {
    listeners.remove(listener);
  }

  @Override
  public void onStartNavi() {
    NaviReporter.log(TAG, "onStartNavi -> start navi complete");
    if (null != navigationHolder) {
      NaviReporter.reportNaviStarted(navigationHolder.sessionId, 2,
          navigationHolder.bizType);
    }

    if (navigationHolder != null && navigationHolder.lastLatLng != null) {
      QcsLocation lastQcsLocation = navigationHolder.lastLatLng.qcsLocation;
      if (navigationHolder.lastLatLng != null && NaviDataConverter.isValidLatLng(navigationHolder.lastLatLng)
          && (lastQcsLocation == null || (lastQcsLocation != null && !TextUtils.isEmpty(lastQcsLocation.getProvider()) && TextUtils.equals(lastQcsLocation.getProvider(), "network")))) {//没有定位或只有NETWORK定位信息时，才需要模拟一个GPS信息传给导航引擎
        // The synthetic fix uses fixed values: accuracy 30, altitude 10, bearing 0, speed 1 and
        // server-synced time. It passes through the holder's convertNetworkLocation before being
        // converted and fed to the engine.
        NaviLocation naviLocation = new NaviLocation("gps");
        naviLocation.setLatitude(navigationHolder.lastLatLng.latitude);
        naviLocation.setLongitude(navigationHolder.lastLatLng.longitude);
        naviLocation.setAccuracy(30);
        naviLocation.setAltitude(10);
        naviLocation.setBearing(0);
        naviLocation.setTime(ServerTimeSync.currentTimeMillis());
        naviLocation.setSpeed(1);
        navigationHolder.convertNetworkLocation(naviLocation);

        // 自定义的Location转成腾讯的位置信息并传给导航引擎
        navigationHolder.getNaviManager().updateLocation(NaviDataConverter.toTencentLocation(naviLocation), 0, "");
      }
    }

    // The holder is marked navigating synchronously, before the posted runnable, so holder state
    // changes before listeners receive onNaviStarted on the main thread.
    setNavigatorRunning(true);

    // 在主线程刷新导航视图设置并通知监听器
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        // Each non-null view re-applies its own current setting. Only after that do listeners get
        // onNaviStarted, within the same main-thread runnable.
        for (NaviViewWrapper naviViewWrapper : navigationHolder.naviViews) {
          if (null != naviViewWrapper) {
            AppContext viewSetting = naviViewWrapper.getTencentNaviViewSetting();
            viewSetting.applySetting(viewSetting.getCurrentSetting());
          }
        }
        for (INavigationListener v : listeners) {
          v.onNaviStarted();
        }
      }
    });
  }


  @Override
  public void onUpdateNavigationData(NavigationData navigationData) {
    // Null data is dropped entirely, with no listener calls and no route-traffic update.
    if (null == navigationData) {
      return;
    }
    MapLogger.log(TAG + " updateNavigationData --> NavigationData is " + navigationData);
    for (INavigationListener v : listeners) {
      v.onDistanceToNextRoadChanged(navigationData.getDistanceToNextRoad());
      v.onNextRoadNameChanged(navigationData.getNextRoadName());
      v.onLeftDistanceChanged(navigationData.getLeftDistance());
      // The engine's left time is multiplied by 60 before dispatch, so an engine value of 12
      // reaches listeners as 720.
      v.onLeftTimeChanged(navigationData.getLeftTime() * 60);
      v.onSpeedChanged((float) navigationData.getCurrentSpeed(), (float) navigationData.getLimitSpeed());
      v.onElectronicEyeChanged(NaviDataConverter.toElectronicEyeInfo(navigationData.getElectronicEye()));
      // Listeners receive the turn icon only when the strategy yields a non-null Drawable;
      // otherwise the previous icon is left untouched.
      pushTurnIcon(navigationData, v);
    }
    // Route listeners get one traffic update per navigation data update.
    dispatchRouteUpdate(navigationData.getLeftDistance());
  }


  /**
   * 把转向图标转换成Drawable后通知监听器
   *
   * @param data 数据
   * @param v    监听器
   */
  private void pushTurnIcon(NavigationData data, INavigationListener v) {
    Drawable drawable = strategy.toDrawable(data.getTurnIcon());
    if (null != drawable) {
      v.onTurnIconChanged(drawable);
    }
  }

  @Override
  public int onVoiceBroadcast(NaviTts naviTts) {
    // Returns 1 for every broadcast without reading naviTts. Text is shown only when speakTts is
    // called.
    return 1;
  }

  /**
   * Returns 0 only when speaking is set; otherwise it returns 1, even when the text is null or
   * empty and nothing is shown. Each "[p0]" marker becomes a space, so "A[p0]B" shows as "A B".
   * The result is checked again for emptiness and shown as a short toast at the bottom, 50 pixels
   * up, posted to the main thread.
   */
  public int speakTts(NaviTts naviTts) {
    if (speaking) {
      return 0;
    }
    if (null != naviTts && !TextUtils.isEmpty(naviTts.getText())) {
      String text = naviTts.getText();
      text = text.replaceAll("\\[p0\\]", " ");
      if (!TextUtils.isEmpty(text)) {
        // The lambda needs an effectively final copy of the reassigned text.
        String finalText = text;
        mainHandler.post(() -> {
          Toast toast = Toast.makeText(navigationHolder.context,
              finalText, Toast.LENGTH_SHORT);
          toast.setGravity(Gravity.BOTTOM, 0, 50);
          toast.show();
        });
      }
    }
    return 1;
  }

  @Override
  public void onArrivedDestination() {
    NaviReporter.log(TAG, "onArrivedDestination");
    // Order matters: the holder handles arrival first, clearRouteUi then stops the engine and
    // clears state, the navigating flag is dropped, and listeners are told last.
    if (navigationHolder != null) {
      navigationHolder.handleArrival();
    }
    clearRouteUi();
    setNavigatorRunning(false);
    for (INavigationListener v : listeners) {
      v.onArrivedDestination();//通知外部
    }
  }

  // 清除路线并停止导航
  private void clearRouteUi() {
    // Nothing is stopped when the holder or its view list is null. When the mode checker is null,
    // neither engine stop call runs, but the navigation location is still stopped and the state
    // cleared.
    if (navigationHolder != null) {
      List<NaviViewWrapper> views = navigationHolder.naviViews;
      if (views != null) {
        for (NaviViewWrapper wrapper : views) {
          if (wrapper != null) {
            wrapper.getCarNaviView().clearAllRouteUI();
          }
        }
        NaviModeChecker strategy = navigationHolder.modeChecker;//是否模拟导航
        TencentCarNaviManager naviManager = navigationHolder.getNaviManager();
        if (strategy != null) {
          if (strategy.isSimulateNavi()) {
            if (naviManager != null) {
              naviManager.stopSimulateNavi();//到点后，停止模拟导航
            }
          } else {
            if (naviManager != null) {
              naviManager.stopNavi();//到点后，停止导航
            }
          }
        }
        navigationHolder.stopNaviLocation();
        navigationHolder.clearNaviState();
      }
    }
  }

  @Override
  public void onPassedWayPoint(int i) {
    // The engine's index is not used; the counter starts at 0, advances once per passed waypoint
    // and is not reset here, so every listener gets the same value for one waypoint.
    int index = passedWayPointCount++;
    for (INavigationListener v : listeners) {
      v.onPassedWayPoint(index);
    }
  }

  @Override
  public void onGpsSignalChanged(final int signal) {
    MapLogger.log(TAG + " onGpsSignalChanged signal: " + signal);
    // Signal values below 2 count as weak: 0 and 1 are weak, 2 and above are strong. Listeners are
    // notified on every callback, even when the state has not changed.
    boolean newGpsWeak = signal < 2;
    MapLogger.log("gps-test" + "tencent onGpsSignalChanged - gps " + (newGpsWeak ? "weak" : "strong"));
    for (INavigationListener v : listeners) {
      v.onGpsWeakChanged(newGpsWeak);
    }
    gpsWeak = newGpsWeak;
  }

  /**
   * 并行路类型更新，类型变化时通知监听器主辅路和高架类型
   */
  @Override
  public void onUpdateParallelRoadStatus(ParallelRoadStatus status) {
    // Without a holder the status is ignored, and the cached types and listeners stay as they
    // were.
    if (status == null || navigationHolder == null) {
      return;
    }
    // 高架+主辅路
    status.getCurrRoadType();
    // Both the first and the second upcoming hint types are mapped into a parallel value and an
    // elevated value.
    int nextRtbHintFlag = status.getFirstHintRoadType();
    int nextNextRtbHintFlag = status.getSecondHintRoadType();

    int nextParallel = mapParallelRoadType(nextRtbHintFlag);
    int nextNextParallel = mapParallelRoadType(nextNextRtbHintFlag);
    int nextHighway = mapElevatedRoadType(nextRtbHintFlag);
    int nextNextHighway = mapElevatedRoadType(nextNextRtbHintFlag);

    // 应展示的主辅路类型
    final int parallelType = Math.max(nextParallel, nextNextParallel);
    // The higher code wins. Hints 4 and 3 give parallel max(1, 2) = 2. Hints 1 and 2 give elevated
    // max(1, 2) = 2, so 桥下 takes precedence over 桥上.
    final int elevatedType = Math.max(nextHighway, nextNextHighway);
    // The buffer only builds a log line; it has no effect on what listeners receive.
    StringBuffer stringBuffer = new StringBuffer(TAG);
    stringBuffer.append(" onUpdateParallelRoadStatus => ");
    stringBuffer.append("parallel: ");
    switch (parallelType) {
      case 2:
        stringBuffer.append("主路");
        break;
      case 1:
        stringBuffer.append("辅路");
        break;
      default:
        stringBuffer.append("隐藏");
        break;
    }
    stringBuffer.append(", ");
    stringBuffer.append("elevated: ");
    switch (elevatedType) {
      case 1:
        stringBuffer.append("桥上");
        break;
      case 2:
        stringBuffer.append("桥下");
        break;
      default:
        stringBuffer.append("隐藏");
        break;
    }
    MapLogger.log(stringBuffer.toString());

    // Each type is compared and cached separately, so a change in one never re-sends the other.
    if (parallelRoadType != parallelType) {
      parallelRoadType = parallelType;
      notifyParallelRoadType(parallelType);
    }

    if (elevatedRoadType != elevatedType) {
      elevatedRoadType = elevatedType;
      notifyElevatedRoadType(elevatedType);
    }
  }

  @Override
  public void onUpdateRoadType(int roadType) {
  }

  // 路段类型转换为主辅路类型：2 主路，1 辅路，0 隐藏
  private int mapParallelRoadType(int roadType) {
    // Only engine types 3 and 4 give a visible value. Every other case, including the default,
    // returns 0 and differs only in what it logs; type 2 logs nothing.
    switch (roadType) {
      case 3:
        MapLogger.log(TAG + " createParallelByRoadType 主路");
        return 2;
      case 4:
        MapLogger.log(TAG + " createParallelByRoadType 辅路");
        return 1;
      case 1:
        MapLogger.log(TAG + " createParallelByRoadType 桥上");
        return 0;
      case 2:
        return 0;
      case 5:
        MapLogger.log(TAG + " createParallelByRoadType 在对面");
        return 0;
      case 6:
        MapLogger.log(TAG + " createParallelByRoadType 桥下主路");
        return 0;
      case 7:
        MapLogger.log(TAG + " createParallelByRoadType 桥下辅路");
        return 0;
      default:
        MapLogger.log(TAG + " createParallelByRoadType 隐藏");
        return 0;
    }
  }

  // 路段类型转换为高架类型：1 桥上，2 桥下，0 隐藏
  private int mapElevatedRoadType(int roadType) {
    // Only engine types 1 and 2 give a non-zero value. Every other case returns 0, and the
    // branches differ only in their log text.
    switch (roadType) {
      case 3:
        MapLogger.log(TAG + " createElevatedByRoadType 主路");
        return 0;
      case 4:
        MapLogger.log(TAG + " createElevatedByRoadType 辅路");
        return 0;
      case 1:
        MapLogger.log(TAG + " createElevatedByRoadType 桥上");
        return 1;
      case 2:
        return 2;
      case 5:
        MapLogger.log(TAG + " createElevatedByRoadType 在对面");
        return 0;
      case 6:
        MapLogger.log(TAG + " createElevatedByRoadType 桥下主路");
        return 0;
      case 7:
        MapLogger.log(TAG + " createElevatedByRoadType 桥下辅路");
        return 0;
      default:
        MapLogger.log(TAG + " createElevatedByRoadType 隐藏");
        return 0;
    }
  }

  @Override
  public void onOffRoute() {

  }

  @Override
  public void onRecalculateRouteSuccessInFence(int i) {

  }

  @Override
  public void onStopNavi() {

  }

  @Override
  public void onUpdateAttachedLocation(AttachedLocation attachedLocation) {
    if (attachedLocation == null) {
      return;
    }

    // The converted location goes to listeners whenever it is non-null, whether or not the
    // remaining route can be computed below.
    @SuppressWarnings("ConstantConditions")
    NaviLocation location = NaviDataConverter.toNaviLocation(attachedLocation);
    if (null != location) {
      for (INavigationListener listener : listeners) {
        listener.onLocationChanged(location);
      }
    }

    // The remaining route is a subList view from the attached index to the end of the holder's
    // route points. With 100 points and index 40, listeners get points 40 to 99, which is 60
    // points. An index of -1, or one past the end, sends nothing.
    NaviRouteInfo naviRouteInfo = navigationHolder.getRouteInfo();
    if (naviRouteInfo == null || naviRouteInfo.routePoints == null) {
      return;
    }
    int attachedIndex = attachedLocation.getAttachedIndex();
    if (attachedIndex == -1 || attachedIndex >= naviRouteInfo.routePoints.size()) {
      return;
    }

    for (INavigationListener listener : listeners) {
      listener.onRemainingRouteChanged(naviRouteInfo.routePoints.subList(attachedIndex, naviRouteInfo.routePoints.size()));
    }
  }

  @Override
  public void onFollowRouteClick(String s, ArrayList<LatLng> arrayList) {
    // Logs only the size of the tapped route's point list; listeners are not informed.
    MapLogger.log("TencentNavigationWrappedListener#onFollowRouteClick, arrayList: " + (arrayList != null ? arrayList.size() : 0));
  }

  private void notifyParallelRoadType(int type) {
    for (INavigationListener listener : listeners) {
      listener.onParallelRoadTypeChanged(type);
    }
  }

  private void notifyElevatedRoadType(int type) {
    for (INavigationListener listener : listeners) {
      listener.onElevatedRoadTypeChanged(type);
    }
  }


  @Override
  public void onGuidedLaneBitmap(Bitmap bitmap) {
    // Unlike the turn icon, this drawable is passed on even when the strategy returns null.
    Drawable drawable = strategy.toDrawable(bitmap);
    for (INavigationListener listener : listeners) {
      listener.onGuidedLaneBitmapChanged(drawable);

    }

  }

  @Override
  public void onGuidedLaneBitmapHidden() {
    for (INavigationListener listener : listeners) {
      listener.onGuidedLaneBitmapHidden();
    }
  }

  @Override
  public void onRecalculateRouteStarted(int recalculateType) {
    // Reporting uses the raw engine type plus 10000, so type 3 is logged as 10003. Statistics and
    // listeners get the value from toAppRecalculateType instead.
    int appRecalculateType = recalculateType + 10000;
    NaviReporter.log(TAG, "onRecalculateRouteStarted -> recalculateType: " + appRecalculateType);
    if (null != navigationHolder) {
      NaviReporter.reportRecalculateStarted(navigationHolder.sessionId, 2,
          navigationHolder.bizType, appRecalculateType);
    }
    recalculateType = NaviDataConverter.toAppRecalculateType(recalculateType);
    statistics.recordRecalculateStart(recalculateType);
    for (INavigationListener listener : listeners) {
      listener.onRecalculateRouteStarted(recalculateType);
    }
  }

  @Override
  public void onRecalculateRouteCanceled() {
    NaviReporter.log(TAG, "onRecalculateRouteCanceled");
    // A cancel is reported as a failure with fixed code 30100, and 10100 goes where other calls
    // pass the recalculate type. Neither statistics nor listeners hear of the cancel.
    int appErrorCode = 30100;
    String errorMessage = "unknown error";
    if (null != navigationHolder) {
      NaviReporter
          .reportRecalculateFailure(navigationHolder.sessionId, 2,
              navigationHolder.bizType, appErrorCode, errorMessage, 10100);
    }
  }

  @Override
  public void onRecalculateRouteSuccess(int recalculateType, ArrayList<RouteData> arrayList) {
    int appRecalculateType = recalculateType + 10000;
    NaviReporter.log(TAG, "onRecalculateRouteSuccess -> recalculateType: " + appRecalculateType);
    if (null != navigationHolder) {
      NaviReporter
          .reportRecalculateSuccess(navigationHolder.sessionId, 2,
              navigationHolder.bizType, appRecalculateType);
    }
    recalculateType = NaviDataConverter.toAppRecalculateType(recalculateType);
    statistics.recordRecalculateSuccess(recalculateType);
    // Only the first returned route is used. When the list is null or empty, listeners get status
    // -1 and the holder's current route is left as it was.
    RouteData routeData = null;
    int status = -1;
    if (null != arrayList && !arrayList.isEmpty()) {
      routeData = arrayList.get(0);
      status = routeData.getDataStatus();
    }

    for (INavigationListener listener : listeners) {
      listener.onRecalculateRouteSuccess(recalculateType, status);
    }

    if (navigationHolder != null && routeData != null) {
      // The current route is replaced after listeners are notified, so a listener that reads the
      // holder during onRecalculateRouteSuccess still sees the old route.
      navigationHolder.currentRoute = NaviDataConverter.toRouteInfo(routeData.getRouteId(), routeData);
    }
  }


  @Override
  public void onRecalculateRouteFailure(int type, int errorCode, String errorMessage) {
    int appRecalculateType = type + 10000;
    // Both the type and the error code are offset by 10000 for reporting only. The NaviError is
    // built from the raw engine code and message.
    int appErrorCode = errorCode + 10000;
    NaviReporter.log(TAG,
        "onRecalculateRouteFailure -> recalculateType: " + appRecalculateType + ", errorCode: " + appErrorCode + ", errorMessage: " + errorMessage);
    if (null != navigationHolder) {
      NaviReporter.reportRecalculateFailure(navigationHolder.sessionId, 2,
          navigationHolder.bizType, appErrorCode, errorMessage, appRecalculateType);
    }
    type = NaviDataConverter.toAppRecalculateType(type);
    NaviError error = NaviErrorFactory.create(errorCode, errorMessage);
    statistics.recordRecalculateFailure(type, error);
    for (INavigationListener listener : listeners) {
      listener.onRecalculateRouteFailure(type, error);
    }

  }

  @Override
  public void dispatchLocation(NaviLocation location) {
    // Null locations are ignored; any other location goes to each navigation listener unchanged.
    if (location != null) {
      for (INavigationListener listener : listeners) {
        listener.onLocationChanged(location);
      }
    }
  }

  @Override
  public void clearListeners() {
    // Only navigation listeners are removed; route-traffic listeners remain registered.
    listeners.clear();
  }

  @Override
  public void addRouteListener(IRouteTrafficListener listener) {
    routeListeners.add(listener);
  }

  @Override
  public void removeRouteListener(IRouteTrafficListener listener) {
    routeListeners.remove(listener);
  }

  private void setNavigatorRunning(boolean navigatorRunning) {

    if (null != navigationHolder) {
      navigationHolder.setNavigating(navigatorRunning);
    }
  }

  @Override
  public void dispatchRouteResult(int i, ArrayList<RouteTrafficInfo> list) {
    // Full route results are sent with a first argument of false together with the given list.
    // Per-update traffic from dispatchRouteUpdate instead uses true, the remaining distance and
    // the trafficItems list.
    for (IRouteTrafficListener listener : routeListeners) {
      listener.onTrafficUpdate(false, i, list);
    }
  }

  @Override
  public void dispatchRouteUpdate(int distance) {
    for (IRouteTrafficListener listener : routeListeners) {
      listener.onTrafficUpdate(true, distance, trafficItems);
    }
  }

  @Override
  public void hideGuidedLane() {
    MapLogger.log(TAG + " hideGuidedLane ");
    for (INavigationListener listener : listeners) {
      listener.onGuidedLaneHidden();
    }
  }

  @Override
  public void showGuidedLane(Bitmap bitmap) {
    // The log records whether the bitmap is null. A null bitmap returns without notifying anyone,
    // so listeners keep whatever lane view they were showing.
    MapLogger.log(TAG + " showGuidedLane bitmap: " + (bitmap == null));
    if (bitmap == null) {
      return;
    }
    // The renderer turns the bitmap into a Drawable, and that one instance is shared by all
    // listeners.
    final Drawable drawable = guidedLaneRenderer.render(bitmap);
    for (INavigationListener listener : listeners) {
      listener.onGuidedLaneShown(drawable);
    }
  }

  public void setSpeaking(boolean speaking) {
    // An event is recorded on every call, even when the value does not change, before the flag is
    // updated.
    if (speaking) {
      statistics.recordEvent("语音开始");
    } else {
      statistics.recordEvent("语音结束");
    }
    this.speaking = speaking;
  }

  /**
   * Returns the last parallel type sent to listeners: 2, 1 or 0, as computed in
   * onUpdateParallelRoadStatus.
   */
  public int getParallelRoadType() {
    return parallelRoadType;
  }

  /**
   * Returns the last elevated type sent to listeners: 1, 2 or 0.
   */
  public int getElevatedRoadType() {
    return elevatedRoadType;
  }
}
