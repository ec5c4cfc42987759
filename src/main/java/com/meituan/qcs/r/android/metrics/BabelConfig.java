package com.meituan.qcs.r.android.metrics;

import android.content.Context;

/**
 * Config handed to the babel log channel at app start.
 */
public final class BabelConfig {

    private final Context context;

    public BabelConfig(Context context) {
        this.context = context;
    }
}
