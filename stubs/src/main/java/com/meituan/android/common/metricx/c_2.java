/*
 * Stand-in for the metricx SDK's environment holder (obfuscated name). The app puts its provider
 * of app, user and device values in b_3; the metrics upload itself is not rebuilt.
 */
package com.meituan.android.common.metricx;

public final class c_2 {

    private static final c_2 INSTANCE = new c_2();

    /** The app's provider of the values that go with each metric. */
    public volatile a_2 b_3;

    private c_2() {
    }

    public static c_2 a() {
        return INSTANCE;
    }

    /**
     * Values the app supplies: a() version code, b() app id, c() token, d() APK hash, e() channel,
     * f() build version, g() key, h() city id, i() user id, j() UUID.
     */
    public abstract static class a_2 {

        public abstract String a();

        public abstract long b();

        public abstract String c();

        public abstract String d();

        public abstract String e();

        public abstract String f();

        public abstract String g();

        public abstract long h();

        public abstract String i();

        public abstract String j();
    }
}
