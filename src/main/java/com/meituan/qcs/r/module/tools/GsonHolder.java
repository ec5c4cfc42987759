package com.meituan.qcs.r.module.tools;

import com.google.gson.Gson;

/**
 * The one Gson of the app's modules.
 */
public final class GsonHolder {

    private static final Gson GSON = new Gson();

    private GsonHolder() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
