/*
 * Stands in for the settings of the MSS object-storage SDK that uploads recorded audio. The upload
 * itself is not rebuilt, so the environment flag the app sets changes nothing.
 */
package com.meituan.android.mss;

public final class MssConfig {

    private MssConfig() {
    }

    public static void setEnv(boolean value) {
    }
}
