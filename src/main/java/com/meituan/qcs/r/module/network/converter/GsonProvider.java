package com.meituan.qcs.r.module.network.converter;

import com.google.gson.Gson;

/**
 * The one Gson the modules use to write and read their stored and sent JSON.
 */
public final class GsonProvider {

    private static final Gson GSON = new Gson();

    private GsonProvider() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
