package com.meituan.android.common.locate.provider;

import android.content.Context;

/**
 * The application context of the locate SDK, set when its client is built.
 */
public final class ContextProvider {
    public static volatile Context context;

    private ContextProvider() {
    }
}
