/*
 * Stand-in for the hot-patch runtime's (Robust) flag constants. DEFAULT_VALUE is the flag word
 * that the patched methods pass to PatchProxy.isSupport; the stand-in does not read it.
 */
package com.meituan.robust;

public final class RobustBitConfig {

    public static final long DEFAULT_VALUE = 4611686018427387904L;

    private RobustBitConfig() {
    }
}
