package com.meituan.qcs.r.module.homepage.permission;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.meituan.qcs.r.module.homepage.permission.danger.DangerPermissionChecker;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;

import java.util.List;

/**
 * Asks the system for the main page's missing dangerous permissions, once per main page: when the
 * page is created, or on its next resume when it was not in front then.
 */
public final class MainPermissionManager {

    private boolean pending;

    private MainPermissionManager() {
    }

    public void checkPermissions() {
        pending = true;
        requestIfPending();
    }

    public void onResume() {
        requestIfPending();
    }

    public void release() {
        pending = false;
    }

    private void requestIfPending() {
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (!pending || activity == null) {
            return;
        }
        pending = false;
        List<String> missing = DangerPermissionChecker.Holder.INSTANCE.getMissing(AppContextHolder.context);
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1001);
        }
    }

    public static final class Holder {

        public static final MainPermissionManager INSTANCE = new MainPermissionManager();

        private Holder() {
        }
    }
}
