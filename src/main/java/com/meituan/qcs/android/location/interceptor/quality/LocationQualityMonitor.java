/*
 * Counts how the locations passing through registered LocationClient sources are classified
 * (accepted, duplicate, wrong type, low accuracy, unreliable, mock) and tracks device states: GPS,
 * Wi-Fi, cell, screen, foreground and background-location permission. The monitor installs itself
 * as a filter on each added source, so each location a client passes to filter is tallied by
 * countLocation and returned unchanged. Device states are read once in the constructor and then
 * updated by the SDK status manager through onStatusChanged. Each state change, and each
 * setStarted or stop call, sends listeners the single shared QualityStats object, which getStats
 * recomputes. destroy detaches the monitor from its sources and from the status manager.
 */
package com.meituan.qcs.android.location.interceptor.quality;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.qcs.android.location.client.LocationClient;
import com.meituan.qcs.android.location.client.LocationFilter;
import com.meituan.qcs.android.location.client.LocationRequest2;
import com.meituan.qcs.android.location.client.LocationSdk;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.client.status.StatusListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple location quality collector that collect some basic location data like
 * (good/bad/duplicate) location count and some device states that may be correlated to location
 * quality. This collector provide accepted location counts and failures counts independently, and
 * notifies registered listeners when a device state changes.
 */
public final class LocationQualityMonitor implements LocationFilter, StatusListener {
  /**
   * Static hook checked at the start of every method. When PatchProxy.isSupport accepts it, the
   * call is handed to PatchProxy.accessDispatch and the method body below is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final int MAX_SOURCES = 5;

  /** LocationClient sources associated with this collector. */
  private List<LocationClient> sources;

  /** Captured data stats. */
  private QualityStats stats;

  /** Listeners registered to monitor location stats changes. */
  private List<QualityListener> qualityListeners;

  /** Last accepted fix time for each location source, used to detect duplicates. */
  private Map<String, Long> lastFixTimes;

  /**
   * The collections are built before reset and the state readers run, because those methods write
   * into stats. Registering with the status manager comes last, so later status events overwrite
   * these first readings.
   */
  public LocationQualityMonitor(Context context) {
    Object[] objArr = {context};
    ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr,
        this,
        changeQuickRedirect,
        false,
        "f09e391cae6737f9349276dc5010f8cb",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f09e391cae6737f9349276dc5010f8cb");
      return;
    }

    stats = new QualityStats();
    qualityListeners = new ArrayList<>();
    lastFixTimes = new HashMap<>();
    sources = new ArrayList<>();

    // reset clears only the location counters. The device state fields keep their default zero
    // until the calls below set them.
    reset();

    // All system-service lookups and permission checks below use the application context, and the
    // monitor does not keep it.
    Context appContext = context.getApplicationContext();

    // Screen and foreground start as 1 without asking the device, and only later status events can
    // change them.
    markScreenOn();
    markForegroundOn();
    updateBgLocationState(appContext);
    updateGpsState(appContext);
    updateWifiState(appContext);
    updateCellState(appContext);

    // listen on device state changes
    LocationSdk.getStatusManager().addListener(this);
  }

  private void markScreenOn() {
    Object[] objArr = {};
    ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr,
        this,
        changeQuickRedirect,
        false,
        "22ea52fcaff45e0ecba9f6d52ce22ca0",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "22ea52fcaff45e0ecba9f6d52ce22ca0");
    } else {
        stats.screen = 1;
    }
  }

  private void markForegroundOn() {
    Object[] objArr = {};
    ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr,
        this,
        changeQuickRedirect,
        false,
        "353116bfa32e1a66c7f68d9a9e015d01",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "353116bfa32e1a66c7f68d9a9e015d01");
    } else {
        stats.foreground = 1;
    }
  }

  /**
   * Sets stats.gps to 1 when the GPS provider is enabled and to 0 otherwise. If anything throws,
   * including a null LocationManager from getSystemService, the value is also 0 and the stack
   * trace is printed.
   */
  private void updateGpsState(Context applicationContext) {
    Object[] objArr = {applicationContext};
    ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr,
        this,
        changeQuickRedirect,
        false,
        "ac7606197c3915f7fbd5e15234775e5a",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          objArr, this, changeQuickRedirect, false, "ac7606197c3915f7fbd5e15234775e5a");
    } else {
      try {
        LocationManager locationManager =
            (LocationManager) applicationContext.getSystemService(Context.LOCATION_SERVICE);
        stats.gps =
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? 1
                : 0;
      } catch (Exception ignore) {
        stats.gps = 0;
        ignore.printStackTrace();
      }
    }
  }

  /**
   * Reports Wi-Fi as 2 unless both fine and coarse location permissions are granted. With both
   * granted, 1 means WIFI_STATE_ENABLED and 0 covers every other Wi-Fi state, including enabling
   * and disabling. An exception also gives 0.
   */
  private void updateWifiState(Context applicationContext) {
    Object[] objArr = {applicationContext};
    ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr,
        this,
        changeQuickRedirect,
        false,
        "1fe02f044cfcfbd625aa57a05ba72d30",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          objArr, this, changeQuickRedirect, false, "1fe02f044cfcfbd625aa57a05ba72d30");
    } else {
      try {
        WifiManager wifiManager =
            (WifiManager) applicationContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Both permissions must be granted. For example, fine granted but coarse denied makes this
        // false, and stats.wifi becomes 2.
        boolean authorized =
            ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(
                        applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
        if (authorized) {
          stats.wifi =
              wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED
                  ? 1
                  : 0;
        } else {
          stats.wifi = 2;
        }
      } catch (Exception ignore) {
        stats.wifi = 0;
        ignore.printStackTrace();
      }
    }
  }

  /**
   * Uses the same permission gate as the Wi-Fi reader. Without both permissions the value is 2;
   * otherwise it is 1 when getCellLocation returns a location, and 0 when it returns null or
   * anything throws.
   */
  private void updateCellState(Context applicationContext) {
      Object[] objArr = {applicationContext};
      ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7e2403c5d5a85535135172910131dc9c", 4611686018427387904L)) {
          PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7e2403c5d5a85535135172910131dc9c");
      } else {
          try {
              TelephonyManager telephonyManager =
                      (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
              boolean authorized =
                      ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)
                              == PackageManager.PERMISSION_GRANTED
                              && ActivityCompat.checkSelfPermission(
                              applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                              == PackageManager.PERMISSION_GRANTED;
              if (authorized) {
                  stats.cell =
                          (telephonyManager.getCellLocation() == null) ? 0 : 1;
              } else {
                  stats.cell = 2;
              }
          } catch (Exception ignore) {
              stats.cell = 0;
              ignore.printStackTrace();
          }
      }
  }

  /**
   * ACCESS_BACKGROUND_LOCATION is only checked from Android 10 (API Q) on, so earlier versions get
   * 2. On Q and later the value is 1 if the permission is granted and 0 if not. An exception also
   * falls back to 2, while the other readers fall back to 0, and nothing is printed here.
   */
  private void updateBgLocationState(Context applicationContext) {
    Object[] objArr = {applicationContext};
    ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr,
        this,
        changeQuickRedirect,
        false,
        "73308468bb8342701102da89e7f2c705",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          objArr, this, changeQuickRedirect, false, "73308468bb8342701102da89e7f2c705");
    } else {
      try {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
          stats.bgLoc = 2;
        } else {
          stats.bgLoc =
              ActivityCompat.checkSelfPermission(
                      applicationContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                      == PackageManager.PERMISSION_GRANTED
                  ? 1
                  : 0;
        }
      } catch (Exception exception) {
        stats.bgLoc = 2;
      }
    }
  }

  /**
   * Works as a pass-through filter: the body counts the location and returns the same object, so
   * the client's delivery is unaffected.
   */
  @Override
  public QcsLocation filter(@NonNull QcsLocation location, @NonNull LocationRequest2 request) {
    Object[] objArr = {location, request};
    ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr,
        this,
        changeQuickRedirect,
        false,
        "ae827647968891cb365f89612b0ac8fd",
        4611686018427387904L)) {
      return (QcsLocation)
          PatchProxy.accessDispatch(
              objArr, this, changeQuickRedirect, false, "ae827647968891cb365f89612b0ac8fd");
    }
    countLocation(location);
    return location;
  }

  /**
   * A state field changes, and listeners hear of it, only when the new status differs from the
   * stored one, so a repeated identical report produces no event. Unknown source names reach the
   * default branch and change nothing. Status values are stored exactly as received.
   */
  @Override
  public void onStatusChanged(String source, int status, String context) {
    Object[] objArr = {source, new Integer(status), context};
    ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr,
        this,
        changeQuickRedirect,
        false,
        "eb36d9f6988efb9826b2a93aaea524b2",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eb36d9f6988efb9826b2a93aaea524b2");
    } else {
      // Needed before the string switch, which would throw NullPointerException on a null source.
      if (TextUtils.isEmpty(source)) {
        return;
      }
      // Each case key is also the item name passed to listeners for that state.
      switch (source) {
        case "gps":
            if (stats.gps != status) {
                stats.gps = status;
                notifyListeners("gps", status);
            }
        break;
        case "wifi":
            if (stats.wifi != status) {
                stats.wifi = status;
                notifyListeners("wifi", status);
            }
        break;
        case "cell":
            if (stats.cell != status) {
                stats.cell = status;
                notifyListeners("cell", status);
            }
        break;
        case "screen":
            if (stats.screen != status) {
                stats.screen = status;
                notifyListeners("screen", status);
            }
        break;
        case "foreground":
            if (stats.foreground != status) {
                stats.foreground = status;
                notifyListeners("foreground", status);
            }
        break;
        case "bgLoc":
            if (stats.bgLoc != status) {
                stats.bgLoc = status;
                notifyListeners("bgLoc", status);
            }
        break;
        default:
        break;
      }
    }
  }

  /**
   * A listener already in the list (compared with equals) is ignored, so each listener gets each
   * event once. A null listener can still be added; notifyListeners skips it.
   */
  @UiThread
  public void addListener(QualityListener listener) {
    Object[] objArr = {listener};
    ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr,
        this,
        changeQuickRedirect,
        false,
        "a7fc2df5730ce9c553407ede2b5c8e24",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a7fc2df5730ce9c553407ede2b5c8e24");
      return;
    }
    if (qualityListeners.contains(listener)) {
      return;
    }
    qualityListeners.add(listener);
  }

  /**
   * Removes the first equal entry. Removing a listener that is not registered does nothing.
   */
  @UiThread
  public void removeListener(QualityListener listener) {
    Object[] objArr = {listener};
    ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr,
        this,
        changeQuickRedirect,
        false,
        "5024afd11e8588d76b11f18fa50ade92",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5024afd11e8588d76b11f18fa50ade92");
    } else {
      qualityListeners.remove(listener);
    }
  }

  /**
   * Stores true as 1 and false as 2, which leaves 0 for stop. Listeners are notified with item
   * "start" on every call, even when the value is unchanged.
   */
  @UiThread
  public void setStarted(boolean started) {
    Object[] objArr = {Byte.valueOf((byte) (started ? 1 : 0))};
    ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr,
        this,
        changeQuickRedirect,
        false,
        "420c0acdf26dc7b1ab27234675a31016",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "420c0acdf26dc7b1ab27234675a31016");
    } else {
        stats.started = started ? 1 : 2;
        notifyListeners("start", stats.started);
    }
  }

  /**
   * Marks the monitor stopped (0) and notifies under the same "start" item that setStarted uses.
   * Counters, sources and listeners are left as they are.
   */
  @UiThread
  public void stop() {
    Object[] objArr = {};
    ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr,
        this,
        changeQuickRedirect,
        false,
        "f88bea562b465408eca16a3d35382ff4",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f88bea562b465408eca16a3d35382ff4");
    } else {
        stats.started = 0;
        notifyListeners("start", stats.started);
    }
  }

  /** Add an observable location source to this monitor. */
  @UiThread
  public void addSource(LocationClient source) {
    Object[] objArr = {source};
    ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr,
        this,
        changeQuickRedirect,
        false,
        "4320040c2de1dbb06f5036a60cc63d34",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4320040c2de1dbb06f5036a60cc63d34");
      return;
    }
    // Null sources and sources already added are ignored, so the monitor is registered as a filter
    // on each client at most once.
    if (source == null) {
      return;
    }
    if (sources.contains(source)) {
      return;
    }
    // From this call on, the client's locations flow into filter and countLocation.
    source.addFilter(this);
    sources.add(source);
  }

  /** Remove specified location source from this monitor. */
  @UiThread
  public void removeSource(LocationClient source) {
    Object[] objArr = {source};
    ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr,
        this,
        changeQuickRedirect,
        false,
        "e90ea7e04efa0d7f9911b88cb668a7fb",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e90ea7e04efa0d7f9911b88cb668a7fb");
      return;
    }
    if (source == null) {
      return;
    }
    // removeFilter is called even for a source that was never added. The list removal is then a
    // no-op.
    source.removeFilter(this);
    sources.remove(source);
  }

  /** Remove all observed location sources from this monitor. */
  @UiThread
  public void removeAllSources() {
    Object[] objArr = {};
    ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr,
        this,
        changeQuickRedirect,
        false,
        "5bed5017190f1c3e60be4d80f08aab79",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5bed5017190f1c3e60be4d80f08aab79");
      return;
    }
    // The loop only reads the list. It is cleared afterwards, once every client has dropped this
    // filter, which avoids changing the list during iteration.
    for (LocationClient src : sources) {
      src.removeFilter(this);
    }
    sources.clear();
  }

  /** Destroy the location monitor and cleanup resources. */
  @UiThread
  public void destroy() {
    Object[] objArr = {};
    ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr,
        this,
        changeQuickRedirect,
        false,
        "de9eca79a6a82be8fa3e954e9607596f",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "de9eca79a6a82be8fa3e954e9607596f");
    } else {
      // Stats and listeners are kept, so getStats still returns the last counts after destroy.
      removeAllSources();
      LocationSdk.getStatusManager().removeListener(this);
    }
  }

  /**
   * Recomputes total and ratio on every call and returns the live shared object, so the values a
   * caller holds keep changing with later events. Example: accepted 6, duplicate 2, unreliable 1,
   * lowAccuracy 1 and invalidType 0 give total 10 and ratio 0.6. Mock is not added to total.
   */
  @NonNull
  public QualityStats getStats() {
    Object[] objArr = {};
      ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9a231894bc0bc569da3a5573c5d3c9f0", 4611686018427387904L)) {
          return (QualityStats) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9a231894bc0bc569da3a5573c5d3c9f0");
      } else {
          stats.total = stats.accepted + stats.duplicate + stats.unreliable + stats.lowAccuracy + stats.invalidType;
          // This check also stops a division by a zero total. Whenever accepted is 0 the ratio is
          // 0, whatever the failure counts are.
          if (stats.accepted == 0) {
              stats.setRatio(0.0);
          } else {
              // The cast keeps the fraction. With integer division, 6 / 10 would give 0.
              stats.setRatio(stats.accepted / (double) stats.total);
          }
          return stats;
      }
  }

  /** Reset location counts, device states are kept. */
  public void reset() {
    Object[] objArr = {};
      ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "099389eddca48cda2951315dcb7c8d68", 4611686018427387904L)) {
          PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "099389eddca48cda2951315dcb7c8d68");
      } else {
          // Only the location counters, mock and the ratio are cleared. Device states and started
          // are kept. lastFixTimes is also kept, so the first location after a reset whose time
          // equals that source's last accepted time still counts as a duplicate.
          stats.accepted = 0;
          stats.duplicate = 0;
          stats.unreliable = 0;
          stats.lowAccuracy = 0;
          stats.invalidType = 0;
          stats.setRatio(0.0);
          stats.mock = 0;
      }
  }

  /**
   * Calls getStats first so listeners see fresh totals, and every listener receives that same
   * shared object.
   */
  private void notifyListeners(String item, int status) {
      Object[] objArr = {item, new Integer(status)};
      ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9b0f0e12933b322c26405fc24ca8e248", 4611686018427387904L)) {
          PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9b0f0e12933b322c26405fc24ca8e248");
      } else {
          final QualityStats snapshot = getStats();
          // Listeners are iterated over a copy, so a callback can add or remove listeners without
          // a ConcurrentModificationException.
          ArrayList<QualityListener> clone = new ArrayList<>(qualityListeners);
          for (QualityListener listener : clone) {
              // Null entries are possible because addListener does not reject null.
              if (listener != null) {
                  listener.onQualityEvent(snapshot, item, status);
              }
          }
      }
  }

  /** Classify a filtered location and update the counts. */
  private void countLocation(QcsLocation location) {
      Object[] objArr = {location};
      ChangeQuickRedirect changeQuickRedirect = LocationQualityMonitor.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7feabf32e1b06a3055117328b5ada372", 4611686018427387904L)) {
          PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7feabf32e1b06a3055117328b5ada372");
          return;
      }
      // Mock is counted before classification and on top of it, so a mock location also lands in
      // one of the counters below.
      if (location.mock) {
          stats.mock++;
      }
      // Duplicates are judged per source, against the time of that source's last accepted location
      // only. Rejected locations never update lastFixTimes.
      Long lastFixTime = lastFixTimes.get(location.source);
      // Unboxes the stored Long and compares by value. Example: after an accepted "gps" location
      // at time 1000, a second "gps" location at 1000 counts as a duplicate, but a location from
      // another source at 1000 does not.
      if (lastFixTime != null && lastFixTime == location.getTime()) {
          stats.duplicate++;
          return;
      }
      // The checks run in a fixed order and stop at the first failure, so each location increments
      // exactly one counter: duplicate, then non-zero type, then accuracy, then reliability.
      if (location.locationType != 0) {
          stats.invalidType++;
          return;
      }
        // Only accuracy strictly above 150 counts as low. A value of exactly 150 passes on to the
        // reliability check.
        if (location.getAccuracy() > 150) {
            stats.lowAccuracy++;
            return;
        }
        if (!location.isReliable()) {
            stats.unreliable++;
            return;
        }
        // Only accepted locations store their time, which becomes the reference for that source's
        // next duplicate check.
        stats.accepted++;
        lastFixTimes.put(location.source, location.getTime());
    }
}
