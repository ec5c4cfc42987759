package com.meituan.qcs.r.module.homepage.helper;

import com.meituan.qcs.r.module.homepage.R;

/**
 * The layouts of the app's mode: the main page's layout.
 */
public final class RocModeHelper {

    private RocModeHelper() {
    }

    public int getMainLayoutId() {
        return R.layout.homepage_activity_main;
    }

    public static final class Holder {

        public static final RocModeHelper INSTANCE = new RocModeHelper();

        private Holder() {
        }
    }
}
