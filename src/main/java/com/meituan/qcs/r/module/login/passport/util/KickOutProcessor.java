/*
 * Handles a forced logout at most once per login cycle, using a listener shared by all its static
 * methods. initPassPortAccountListener must install the listener before processKickOut runs in the
 * foreground. processKickOut notifies the listener, marks the kick-out handled, and asks the
 * listener to open the login screen from the top activity. registerKickOutListener watches
 * activity lifecycles so that resuming a LoginActivity clears the handled flag and the next
 * kick-out is acted on again. Each patched method first asks PatchProxy and, when it reports
 * support, dispatches there instead of running its own body.
 */
package com.meituan.qcs.r.module.login.passport.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.passport.LoginActivity;
import com.meituan.qcs.r.module.login.passport.api.IPassPortAccountListener;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public class KickOutProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until initPassPortAccountListener is called; processKickOut throws if it is still null
     * when it would act.
     */
    private static IPassPortAccountListener mIPassPortAccountListener;
    /**
     * True from the moment a kick-out is handled until a LoginActivity resumes; while true,
     * processKickOut does nothing.
     */
    private static AtomicBoolean isHandled = new AtomicBoolean(false);

    public static IPassPortAccountListener getIPassPortAccountListener() {
        return mIPassPortAccountListener;
    }

    public static synchronized void initPassPortAccountListener(IPassPortAccountListener iPassPortAccountListener) {
        mIPassPortAccountListener = iPassPortAccountListener;
    }

    public static synchronized void processKickOut() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "");
        } else {
            // Forwards an empty message to the one-argument variant.
            processKickOut("");
        }
    }

    public static synchronized void processKickOut(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, "");
            return;
        }
        // The method is synchronized, so only one caller at a time can pass this check before the
        // flag is set below.
        if (!isHandled.get()) {
            // In the background nothing happens and the flag stays false, so a later call made in
            // the foreground still handles the kick-out.
            if (ActivityTracker.getInstance().isForeground) {
                if (mIPassPortAccountListener == null) {
                    throw new IllegalArgumentException("KickOutProcessor  iPassPortConfig == null!");
                }
                mIPassPortAccountListener.accountKickOut(str);
                // Set only after accountKickOut returns; if that call throws, the flag stays
                // false.
                isHandled.set(true);
                Activity activity = ActivityTracker.getInstance().getTopActivity();
                // The jump is skipped when there is no top activity or it is already a
                // LoginActivity, but the flag is still set.
                if (activity != null && !(activity instanceof LoginActivity)) {
                    mIPassPortAccountListener.jumpToLoginActivity(activity, str);
                }
            }
        }
    }

    /**
     * Without this registration the handled flag is never reset, so only the first kick-out would
     * be handled.
     */
    public static void registerKickOutListener(@NonNull Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application}, null, changeQuickRedirect, true, "");
        } else {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public final void onActivityResumed(Activity activity) {
                    if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "");
                    } else if (activity instanceof LoginActivity) {
                        // Once the login screen is shown, the next kick-out is handled again.
                        KickOutProcessor.isHandled.set(false);
                    }
                }

                public final void onActivityPaused(Activity activity) {
                }

                public final void onActivityDestroyed(Activity activity) {
                }

                public final void onActivityCreated(Activity activity, Bundle bundle) {
                    if (PatchProxy.isSupport(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "");
                    }
                }

                public final void onActivityStarted(Activity activity) {
                }

                public final void onActivityStopped(Activity activity) {
                }

                public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }
            });
        }
    }
}
