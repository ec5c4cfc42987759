package com.meituan.qcs.r.android.metrics;

import android.content.Context;

/**
 * Config handed to the babel log channel at app start.
 */
public final class BabelConfig {

    public BabelConfig(Context context) {
    }
}
