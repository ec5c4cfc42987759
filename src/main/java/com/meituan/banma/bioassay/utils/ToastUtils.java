package com.meituan.banma.bioassay.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages of the liveness and camera pages.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    /**
     * Shows the string; longDuration picks Toast.LENGTH_LONG. Nothing is shown without a context,
     * as when the page is already detached.
     */
    public static void show(Context context, int resId, boolean longDuration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
