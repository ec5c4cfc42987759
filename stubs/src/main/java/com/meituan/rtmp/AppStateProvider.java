/*
 * Stands in for the RTMP voice-streaming SDK's callback that asks the app whether it is in the
 * foreground.
 */
package com.meituan.rtmp;

public interface AppStateProvider {

    boolean isAppForeground();
}
