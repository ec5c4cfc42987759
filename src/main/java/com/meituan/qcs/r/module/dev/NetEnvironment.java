package com.meituan.qcs.r.module.dev;

import android.support.annotation.Nullable;

/**
 * The back-end environment the app talks to. The dev page lists the environments in this order
 * and stores the chosen one by name.
 */
public enum NetEnvironment {
    DEV,
    TEST,
    STAGE,
    RELEASE;

    /**
     * Returns the environment at the given position, or null when there is none there.
     */
    @Nullable
    public static NetEnvironment fromOrdinal(int ordinal) {
        NetEnvironment[] environments = values();
        if (ordinal < 0 || ordinal >= environments.length) {
            return null;
        }
        return environments[ordinal];
    }
}
