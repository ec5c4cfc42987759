/*
 * Stand-in for the locate SDK's listener of an assist locator's fixes.
 */
package com.meituan.android.common.locate;

/**
 * Hears each fix of an assist locator.
 */
public interface AssistLocationListener {
    void onAssistLocation(MtLocation location);
}
