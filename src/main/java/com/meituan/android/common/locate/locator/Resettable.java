/*
 * Declares a single reset method for implementing types.
 */
package com.meituan.android.common.locate.locator;

public interface Resettable {
    public void reset();
}
