/*
 * Stands in for the settings of the MSS object-storage SDK that uploads recorded audio. The upload
 * itself is not rebuilt; this keeps the environment flag the app sets.
 */
package com.meituan.android.mss;

public final class MssConfig {

    /**
     * The environment flag as given to setEnv.
     */
    private static volatile boolean env;

    private MssConfig() {
    }

    public static void setEnv(boolean value) {
        env = value;
    }
}
