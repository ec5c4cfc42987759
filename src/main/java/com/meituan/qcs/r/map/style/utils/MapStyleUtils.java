package com.meituan.qcs.r.map.style.utils;

import android.content.Context;

import com.meituan.qcs.r.map.style.dynamic.MapStyleType;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;

import java.io.File;

/**
 * Finds the custom map style files the app keeps under its files folder (map_style/&lt;type&gt;).
 */
public final class MapStyleUtils {

    private static final String STYLE_DIR = "map_style";
    private static final MapStyleUtils INSTANCE = new MapStyleUtils();

    private MapStyleUtils() {
    }

    public static MapStyleUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The path of the style file of the type, or "" when the app has none.
     */
    public String getStylePath(MapStyleType type) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }
        File file = new File(new File(context.getFilesDir(), STYLE_DIR), type.name());
        return file.isFile() ? file.getAbsolutePath() : "";
    }
}
