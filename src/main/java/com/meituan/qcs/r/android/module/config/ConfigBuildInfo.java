/*
 * Holds fixed build constants for the config module: a release build with debug off, an empty city
 * flavor, version code 0 and version name 2.5.60.14.
 */
package com.meituan.qcs.r.android.module.config;

import com.meituan.robust.ChangeQuickRedirect;

public final class ConfigBuildInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final boolean isDebug = false;
    public static final String BUILD_TYPE = "release";
    public static final String CITY_FLAVOR = "";
    public static final int VERSION_CODE = 0;
    public static final String VERSION_NAME = "2.5.60.14";
    public static final String packageName = "com.meituan.qcs.r.android.module.config";
}
