package com.meituan.qcs.r.module.dev;

import com.meituan.android.common.horn.HornCallback;

/**
 * The callback of the config "all_package_types". No dev page of this build reads that config, so
 * it is not kept.
 */
public final class DevManager$2 implements HornCallback {

    public DevManager$2(DevManager devManager) {
    }

    @Override
    public void onChanged(boolean enable, String result) {
    }
}
