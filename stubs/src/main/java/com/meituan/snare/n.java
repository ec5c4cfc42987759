/*
 * Stand-in for the native crash catcher's (snare) entry class (obfuscated name). Catching native
 * crashes is not rebuilt: init keeps the app's config.
 */
package com.meituan.snare;

public final class n {

    private static final n INSTANCE = new n();

    private Object config;

    private n() {
    }

    public static n a() {
        return INSTANCE;
    }

    public synchronized void a(Object snareConfig) {
        config = snareConfig;
    }
}
