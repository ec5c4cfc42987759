/*
 * Task that passes one captured location, with GearsLocator's application context, to
 * LocationUtils.addGeoHashFromGears.
 */
package com.meituan.android.common.locate.locator;

import android.location.Location;

import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GearsLocator$7$1 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final GearsLocator$7 locatorTask;
    public final Location location;

    public GearsLocator$7$1(GearsLocator$7 locatorTask, Location location) {
        this.locatorTask = locatorTask;
        this.location = location;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ceb2ccdeb0ad6b958c93dd5dfcb28805", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ceb2ccdeb0ad6b958c93dd5dfcb28805");
            return;
        }
        // Catching Throwable rather than only Exception keeps any failure inside this task and
        // logs it, instead of letting it reach the thread that runs the task.
        try {
            LogUtils.d("GearsLocator addGeoHashFromGears");
            LocationUtils.addGeoHashFromGears(GearsLocator.getAppContext(), this.location);
        } catch (Throwable th) {
            LogUtils.log(getClass(), th);
        }
    }
}
