/*
 * Stand-in for the metricx SDK's listener of the app going to the background.
 */
package com.meituan.android.common.metricx.helpers.appstate;

public interface BackgroundListener {

    void onBackground();
}
