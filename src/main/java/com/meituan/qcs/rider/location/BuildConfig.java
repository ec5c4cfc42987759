package com.meituan.qcs.rider.location;

import com.meituan.robust.ChangeQuickRedirect;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.meituan.qcs.r.location";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 10;
    public static final String VERSION_NAME = "2.5.60.1";
    public static ChangeQuickRedirect quickRedirect;
}
