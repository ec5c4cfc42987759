package com.meituan.qcs.android.location.client.report;

import com.google.gson.Gson;

/**
 * The one Gson that location reports are written with.
 */
public final class GsonProvider {
    private static final Gson GSON = new Gson();

    private GsonProvider() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
