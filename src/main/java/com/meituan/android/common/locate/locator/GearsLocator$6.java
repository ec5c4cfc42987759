/*
 * Loads the locator's stored location records into its in-memory cache while holding the locator's
 * database lock. Whether the load succeeds or fails, finally marks the cache loaded and adds the
 * record count to the shared cached counter. It posts a new request when both the earlier and new
 * counts are positive and the locator is started.
 */
package com.meituan.android.common.locate.locator;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.log.AlogStorage;
import com.meituan.android.common.locate.provider.TimingTracker;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GearsLocator$6 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final GearsLocator gearsLocator;
    public final long startTime;

    public GearsLocator$6(GearsLocator gearsLocator, long j) {
        this.gearsLocator = gearsLocator;
        this.startTime = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f25f18c6cd996043f362356eb70c7af7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f25f18c6cd996043f362356eb70c7af7");
            return;
        }
        int i = 0;
        try {
            // Serialises the count, prepare and load against any other code synchronising on the
            // same lock object.
            synchronized (GearsLocator.getDbLock(this.gearsLocator)) {
                if (GearsLocator.getDbManager(this.gearsLocator) != null) {
                    // The count is taken before prepare, so if prepare or loadLocations throws, i
                    // still holds it and finally still adds it.
                    i = GearsLocator.getDbManager(this.gearsLocator).getRecordCount();
                    GearsLocator.getDbManager(this.gearsLocator).prepare();
                    GearsLocator.getDbManager(this.gearsLocator).loadLocations(GearsLocator.getLocationCache(this.gearsLocator));
                    LogUtils.d("Gears load locations from database success");
                }
            }
        } catch (Exception e) {
            LogUtils.d("GearsLocator create LocationDbManager exception: " + e.getMessage());
            AlogStorage.logException("GearsLocator", "initDb", e);
            // On failure the last known location is handed on, wrapped as an MtLocation with code
            // 8.
            this.gearsLocator.handleLocation(new MtLocation(GearsLocator.getLastLocation(this.gearsLocator), 8));
        } finally {
            GearsLocator.setCacheLoaded(this.gearsLocator, true);
            // The counter is read before this load's count is added, so a request is posted only
            // if records were already cached: count 0 with i 3 posts nothing and leaves 3, while
            // count 2 with i 3 posts and leaves 5.
            if (i > 0 && GearsLocator.getCachedCount(this.gearsLocator).get() > 0 && GearsLocator.isStarted(this.gearsLocator)) {
                LogUtils.d("GearsLocator onCacheLoadFinish and post new request");
                GearsLocator.postRequest(this.gearsLocator, false, true, true);
            }
            GearsLocator.getCachedCount(this.gearsLocator).getAndAdd(i);
        }
        // This line is also reached after a caught exception, so the success log and the timing
        // report run on both paths.
        LogUtils.d("GearsLocator initDb successful");
        TimingTracker.getInstance().dispatchTime("type_db_init_time", System.currentTimeMillis() - this.startTime);
    }
}
