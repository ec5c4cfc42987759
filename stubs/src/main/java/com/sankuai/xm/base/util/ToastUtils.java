/*
 * Stands in for the IM SDK's toast helper.
 */
package com.sankuai.xm.base.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, int textRes) {
        if (context != null) {
            Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
        }
    }
}
