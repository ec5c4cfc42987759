/*
 * Runs on TaskExecutor for each located result with valid coordinates and records it in each store
 * the locator keeps. These are the controller's location model (with the unconverted GPS
 * coordinates), the location cache (as a LocateSnapshot tied to the request record), LocationSaver
 * through reportLocation, and LocationReporter when it exists. The cache and reporter steps run
 * the same code as GearsLocator's addToCache and reportToReporter, under their patch keys.
 */
package com.meituan.android.common.locate.locator;

import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Bundle;

import com.meituan.android.common.locate.log.AlogStorage;
import com.meituan.android.common.locate.model.LocationModel;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LocationPostTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final GearsLocator locator;
    public final Location location;
    /**
     * onLocated sets this from the locate task's request id; it becomes the snapshot's locateType.
     */
    public final int locateType;
    public final GearsLocator.RequestRecord record;

    public LocationPostTask(GearsLocator locator, Location location, int locateType, GearsLocator.RequestRecord record) {
        this.locator = locator;
        this.location = location;
        this.locateType = locateType;
        this.record = record;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ce27685aaf0090c114cdab9f26f0cc5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ce27685aaf0090c114cdab9f26f0cc5d");
            return;
        }
        Bundle extras = location.getExtras();
        // gpslat and gpslng come from extras, and Bundle.getDouble returns 0.0 for a key that is
        // absent.
        if (extras != null) {
            locator.locateController.recordLocation(new LocationModel.LocationModelEntry(location.getTime(), extras.getDouble("gpslat"), extras.getDouble("gpslng"), location.getAccuracy(), extras.getString("fromWhere")));
        }
        // getCachedWifiList returns null when the scan was empty, and the snapshot then has no
        // access points.
        GearsLocator.LocateSnapshot snapshot = new GearsLocator.LocateSnapshot(locateType, record.getCachedWifiList(), record.cellInfos, ScanResult.class);
        snapshot.location = location;
        GearsLocator gearsLocator = locator;
        GearsLocator.RequestRecord requestRecord = record;
        Object[] objArr1 = {snapshot, requestRecord};
        ChangeQuickRedirect changeQuickRedirect1 = GearsLocator.patchRedirect;
        if (PatchProxy.isSupport(objArr1, gearsLocator, changeQuickRedirect1, false, "d3b4ba4acf71057de5d1e4bb2a013880", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr1, gearsLocator, changeQuickRedirect1, false, "d3b4ba4acf71057de5d1e4bb2a013880");
        } else {
            LogUtils.d("GearsLocator addToCache");
            gearsLocator.locationCache.put(requestRecord, snapshot);
        }
        // Saving happens after the cache store and before the reporter call.
        locator.reportLocation(location);
        GearsLocator gearsLocator2 = locator;
        Location reportedLocation = location;
        Object[] objArr2 = {reportedLocation};
        ChangeQuickRedirect changeQuickRedirect2 = GearsLocator.patchRedirect;
        if (PatchProxy.isSupport(objArr2, gearsLocator2, changeQuickRedirect2, false, "835c1bc5b87166f299be230b1046003c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, gearsLocator2, changeQuickRedirect2, false, "835c1bc5b87166f299be230b1046003c");
        } else {
            try {
                if (gearsLocator2.locationReporter != null) {
                    gearsLocator2.locationReporter.report(reportedLocation);
                }
            } catch (Throwable th) {
                LogUtils.log(th);
            }
        }
        // Logs the record's radio and Wi-Fi capture timestamps under id labels.
        AlogStorage.logMessage("GearsLocator", "onMtPostExecute", "cell id is : " + GearsLocator.RequestRecord.getRadioTimestamp(record) + " wifi id is : " + GearsLocator.RequestRecord.getWifiTimestamp(record));
    }
}
