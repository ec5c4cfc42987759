package com.dianping.networklog;

import android.content.Context;
import android.text.TextUtils;

/**
 * Names the process the network log runs in: "main" for the app's main process, else the
 * process name (for example "com.example:push").
 */
final class ProcessUtils {

    private ProcessUtils() {
    }

    static String getProcessName(Context context) {
        String name = com.sankuai.common.utils.ProcessUtils.getCurrentProcessName(context);
        if (TextUtils.isEmpty(name) || name.equals(context.getPackageName())) {
            return "main";
        }
        return name;
    }
}
