/*
 * Wraps a MapRectMonitor in a Runnable that calls refreshCamera when run, so the monitor can post,
 * cancel and repost one reusable task on the map view's message queue.
 */
package com.meituan.qcs.r.navigation.componentview.map;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CameraRefreshTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MapRectMonitor owner;

    public CameraRefreshTask(MapRectMonitor monitor) {
        this.owner = monitor;
    }

    public static Runnable create(MapRectMonitor monitor) {
        // When a patch is registered in changeQuickRedirect, PatchProxy serves the call and the
        // normal body is skipped; every method below follows this pattern.
        if (PatchProxy.isSupport(new Object[]{monitor}, null, changeQuickRedirect, true, "48dade078b0abcc965f707ea3950adac", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{monitor}, null, changeQuickRedirect, true, "48dade078b0abcc965f707ea3950adac");
        }
        return new CameraRefreshTask(monitor);
    }

    @Override
    public final void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c9a28ff3ea483dd5f0170d923910461", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c9a28ff3ea483dd5f0170d923910461");
        } else {
            this.owner.refreshCamera();
        }
    }
}
