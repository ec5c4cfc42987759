package com.meituan.qcs.r.module.knb;

/**
 * Build facts of the knb module that its classes read at run time.
 */
public final class AppContext {

    private AppContext() {
    }

    /**
     * True in a debug build of the module: web debugging is on and errors are printed.
     */
    public static boolean isDebug() {
        return KnbBuildConfig.DEBUG;
    }
}
