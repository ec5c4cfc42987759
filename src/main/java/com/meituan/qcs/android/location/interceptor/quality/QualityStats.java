package com.meituan.qcs.android.location.interceptor.quality;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Plain holder for the counters and device states that LocationQualityMonitor fills in. The
 * monitor writes the package-private fields directly, so its updates do not go through these
 * setters.
 */
public final class QualityStats {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Total available location counts. total = accepted + duplicate + unreliable + lowAccuracy +
   * invalidType.
   */
  int total;

  /** Accepted location counts. */
  int accepted;

  /**
   * Only as fresh as the last LocationQualityMonitor.getStats() call, which recomputes total from
   * the five failure and accept counters.
   */
  public final int getTotal() {
    return total;
  }

  /**
   * @param total the total to set
   */
  public final void setTotal(int total) {
    this.total = total;
  }

  public final int getAccepted() {
    return accepted;
  }

  /**
   * @param accepted the accepted to set
   */
  public final void setAccepted(int accepted) {
    this.accepted = accepted;
  }

  /**
   * 0.0 while accepted is 0; otherwise accepted / total as of the last getStats() call, for
   * example 8 / 10 = 0.8.
   */
  public final double getRatio() {
    return ratio;
  }

  /**
   * @param ratio the ratio to set
   */
  public final void setRatio(double ratio) {
    Object[] objArr = {new Double(ratio)};
    ChangeQuickRedirect changeQuickRedirect = QualityStats.changeQuickRedirect;
    if (PatchProxy.isSupport(
        objArr,
        this,
        changeQuickRedirect,
        false,
        "4664e9abda0013c24568b3b891a55d35",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          objArr, this, changeQuickRedirect, false, "4664e9abda0013c24568b3b891a55d35");
    } else {
      this.ratio = ratio;
    }
  }

  /** Accepted ratio. */
  private double ratio;

  public final int getWifi() {
    return wifi;
  }

  /**
   * @param wifi the wifi to set
   */
  public final void setWifi(int wifi) {
    this.wifi = wifi;
  }

  public final int getGps() {
    return gps;
  }

  /**
   * @param gps the gps to set
   */
  public final void setGps(int gps) {
    this.gps = gps;
  }

  public final int getCell() {
    return cell;
  }

  /**
   * @param cell the cell to set
   */
  public final void setCell(int cell) {
    this.cell = cell;
  }

  public final int getScreen() {
    return screen;
  }

  /**
   * @param screen the screen to set
   */
  public final void setScreen(int screen) {
    this.screen = screen;
  }

  public final int getForeground() {
    return foreground;
  }

  /**
   * @param foreground the foreground to set
   */
  public final void setForeground(int foreground) {
    this.foreground = foreground;
  }

  public final int getInvalidType() {
    return invalidType;
  }

  /**
   * @param invalidType the invalidType to set
   */
  public final void setInvalidType(int invalidType) {
    this.invalidType = invalidType;
  }

  public final int getBgLoc() {
    return bgLoc;
  }

  /**
   * @param bgLoc the bgLoc to set
   */
  public final void setBgLoc(int bgLoc) {
    this.bgLoc = bgLoc;
  }

  public final int getLowAccuracy() {
    return lowAccuracy;
  }

  /**
   * @param lowAccuracy the lowAccuracy to set
   */
  public final void setLowAccuracy(int lowAccuracy) {
    this.lowAccuracy = lowAccuracy;
  }

  public final int getUnreliable() {
    return unreliable;
  }

  /**
   * @param unreliable the unreliable to set
   */
  public final void setUnreliable(int unreliable) {
    this.unreliable = unreliable;
  }

  public final int getStarted() {
    return started;
  }

  /**
   * @param started the started to set
   */
  public final void setStarted(int started) {
    this.started = started;
  }

  /** Counts for each available location failure type. */
  int unreliable;

  public final int getMock() {
    return mock;
  }

  /**
   * @param mock the mock to set
   */
  public final void setMock(int mock) {
    this.mock = mock;
  }

  /**
   * Fixes whose accuracy value is above 150; the fix is not counted anywhere else.
   */
  int lowAccuracy;

  public final int getDuplicate() {
    return duplicate;
  }

  /**
   * @param duplicate the duplicate to set
   */
  public final void setDuplicate(int duplicate) {
    this.duplicate = duplicate;
  }

  /** Mock location count since the last reset. */
  int mock;

  /**
   * Fixes whose time equals the last accepted fix time from the same source.
   */
  int duplicate;

  /** Locations with a non-zero location type. */
  int invalidType;

  /** State of "WiFi" provider: 1 enabled, 0 disabled, 2 missing location permission. */
  int wifi;

  /** State of "Gps" provider: 1 enabled, 0 disabled. */
  int gps;

  /** State of "Cell" provider: 1 available, 0 unavailable, 2 missing location permission. */
  int cell;

  /** State of device "Screen". */
  int screen;

  /** Start state: 1 started, 2 not started, 0 stopped. */
  int started;

  /**
   * 1 at monitor construction; later values come unchanged from "foreground" status events.
   */
  int foreground;

  /**
   * Whether "Background Location" permission is granted (1) or not (0), only available to Android
   * 10 and above; 2 otherwise.
   */
  int bgLoc;
}
