/*
 * Stand-in for the metricx SDK's environment: the app values that go with each metric. Here it
 * reads them from the provider the app put into the SDK's holder (metricx.c_2) and from the
 * system.
 */
package com.meituan.android.common.metricx;

import android.content.Context;
import android.provider.Settings;

public final class MetricxEnvironment {

    private static final MetricxEnvironment INSTANCE = new MetricxEnvironment();

    private volatile Context context;

    private MetricxEnvironment() {
    }

    public static MetricxEnvironment getInstance() {
        return INSTANCE;
    }

    /** The SDK's entry points hand the context over at init. */
    public void setContext(Context appContext) {
        context = appContext;
    }

    /** The app's build version, as its provider tells it; null before the app set one. */
    public String getAppVersion() {
        c_2.a_2 provider = c_2.a().b_3;
        return provider == null ? null : provider.f();
    }

    public String getAndroidId() {
        Context current = context;
        return current == null ? null : Settings.Secure.getString(current.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
