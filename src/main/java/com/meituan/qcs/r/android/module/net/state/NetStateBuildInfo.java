/*
 * Holds fixed build constants for the net-state module: a release build with debug off, an empty
 * city flavor, version code 12 and version name 2.5.40.0.
 */
package com.meituan.qcs.r.android.module.net.state;

import com.meituan.robust.ChangeQuickRedirect;

public final class NetStateBuildInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final boolean isDebug = false;
    public static final String BUILD_TYPE = "release";
    public static final String CITY_FLAVOR = "";
    public static final int VERSION_CODE = 12;
    public static final String VERSION_NAME = "2.5.40.0";
    public static final String packageName = "com.meituan.qcs.r.android.module.net.state";
}
