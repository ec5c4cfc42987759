package com.meituan.qcs.r.module.toolkit;

import android.app.AppOpsManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * The permission to start activities from the background, which MIUI and vivo systems grant
 * separately.
 */
public final class BackgroundStartUtils {

    private static final String TAG = "BackgroundStartUtils";

    /** MIUI's app-op for starting activities from the background. */
    private static final int MIUI_OP_BACKGROUND_START_ACTIVITY = 10021;

    private static final Uri VIVO_BACKGROUND_START_URI =
            Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");

    private BackgroundStartUtils() {
    }

    /**
     * True when the app may start activities from the background. On MIUI and vivo this reads the
     * system's own switch and is false when the system does not tell; other systems do not
     * restrict it.
     */
    public static boolean hasPermission(Context context) {
        if (RomUtils.isMiui()) {
            return hasMiuiPermission(context);
        }
        if (RomUtils.isVivo()) {
            return hasVivoPermission(context);
        }
        return true;
    }

    /**
     * Opens the app's page in the system settings, where MIUI and vivo show the switch.
     */
    public static void openSettingPage() {
        SystemSettingsUtils.openAppSettings(AppContextHolder.context);
    }

    private static boolean hasMiuiPermission(Context context) {
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Object mode = checkOp.invoke(appOps, MIUI_OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.w(TAG, "MIUI background start state not readable", e);
            return false;
        }
    }

    private static boolean hasVivoPermission(Context context) {
        try (Cursor cursor = context.getContentResolver().query(VIVO_BACKGROUND_START_URI, null,
                "pkgname = ?", new String[]{context.getPackageName()}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            // The system stores 0 for allowed.
            return cursor.getInt(cursor.getColumnIndex("currentstate")) == 0;
        } catch (Exception e) {
            Log.w(TAG, "vivo background start state not readable", e);
            return false;
        }
    }
}
