package com.meituan.qcs.r.map.style.utils;

import android.content.Context;

import java.io.File;

/**
 * Keeps the map style files of one style version in the app's files directory.
 */
public final class StyleFileHelper {
    private static final StyleFileHelper INSTANCE = new StyleFileHelper();

    private StyleFileHelper() {
    }

    public static StyleFileHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the directory for the style files of this version (files/map_style/&lt;version&gt;).
     */
    public void init(Context context, String version) {
        new File(new File(context.getFilesDir(), "map_style"), version).mkdirs();
    }
}
