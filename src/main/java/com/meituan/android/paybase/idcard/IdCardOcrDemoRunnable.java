/*
 * Wraps a deferred call into IdCardOcrDemoActivity as a Runnable that can be posted or scheduled.
 * create builds it for one activity, and run hands that activity to the static runPendingTask.
 * Each entry point first lets PatchProxy dispatch to a patch held in changeQuickRedirect, and runs
 * its own body only when no patch takes the call.
 */
package com.meituan.android.paybase.idcard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IdCardOcrDemoRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Activity captured at creation; run always passes this same instance.
     */
    private final IdCardOcrDemoActivity activity;

    public IdCardOcrDemoRunnable(IdCardOcrDemoActivity idCardOcrDemoActivity) {
        this.activity = idCardOcrDemoActivity;
    }

    public static Runnable create(IdCardOcrDemoActivity idCardOcrDemoActivity) {
        Object[] params = {idCardOcrDemoActivity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "b7686d242acf3c081cecb6172d3dc5c2", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(params, null, redirect, true, "b7686d242acf3c081cecb6172d3dc5c2");
        }
        return new IdCardOcrDemoRunnable(idCardOcrDemoActivity);
    }

    /**
     * Private twin of create with its own patch key and the same fallback.
     */
    private static Runnable createListener(IdCardOcrDemoActivity idCardOcrDemoActivity) {
        Object[] params = {idCardOcrDemoActivity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "7ddb53029c1759e99b41cfd6830862ce", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(params, null, redirect, true, "7ddb53029c1759e99b41cfd6830862ce");
        }
        return new IdCardOcrDemoRunnable(idCardOcrDemoActivity);
    }

    @Override
    public final void run() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "1ae2853b96c18579c57d11ff288856cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "1ae2853b96c18579c57d11ff288856cd");
        } else {
            // The work goes through a static entry point, so the activity is passed in explicitly
            // rather than being called as a receiver.
            IdCardOcrDemoActivity.runPendingTask(this.activity);
        }
    }
}
