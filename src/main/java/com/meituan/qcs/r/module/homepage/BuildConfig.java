package com.meituan.qcs.r.module.homepage;

import com.meituan.robust.ChangeQuickRedirect;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.meituan.qcs.r.module.homepage";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 75;
    public static final String VERSION_NAME = "2.5.60.0";

    static public ChangeQuickRedirect redirect;
}
