/*
 * Stand-in for the metricx SDK's listener of the app coming to the foreground.
 */
package com.meituan.android.common.metricx.helpers.appstate;

public interface ForegroundListener {

    void onForeground();
}
