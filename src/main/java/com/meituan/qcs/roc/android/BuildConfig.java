package com.meituan.qcs.roc.android;

import com.meituan.robust.ChangeQuickRedirect;

public final class BuildConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.meituan.qcs.roc.android";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "roc";
    public static final int VERSION_CODE = 20564;
    public static final String VERSION_NAME = "2.5.64";
    public static final int FLAVOR_CODE = 3;
    public static final boolean IS_TEST = false;

}
