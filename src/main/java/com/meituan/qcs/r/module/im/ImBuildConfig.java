/*
 * Holds fixed constants describing the im module's build: a non-debug release build with no
 * flavor, plus its package name, version code and version name.
 */
package com.meituan.qcs.r.module.im;

import com.meituan.robust.ChangeQuickRedirect;

public final class ImBuildConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.meituan.qcs.r.module.im";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "2.5.60.2";
}
