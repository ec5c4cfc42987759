package com.meituan.qcs.r.module.dev;

import com.meituan.android.common.horn.HornCallback;

/**
 * Keeps the config of "all_package_types" on the dev manager.
 */
public final class DevManager$2 implements HornCallback {

    private final DevManager devManager;

    public DevManager$2(DevManager devManager) {
        this.devManager = devManager;
    }

    @Override
    public void onChanged(boolean enable, String result) {
        if (enable) {
            devManager.allPackageTypes = result;
        }
    }
}
