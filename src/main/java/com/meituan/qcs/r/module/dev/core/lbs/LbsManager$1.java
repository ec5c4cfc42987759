package com.meituan.qcs.r.module.dev.core.lbs;

import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;

/**
 * The LBS dev tools' activity callbacks. No LBS dev overlay of this build is shown on an
 * activity, so no activity event is used.
 */
public final class LbsManager$1 extends ActivityTracker.SimpleActivityLifecycle {

    public LbsManager$1(LbsManager lbsManager) {
    }
}
