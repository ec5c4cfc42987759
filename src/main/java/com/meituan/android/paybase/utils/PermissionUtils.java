/*
 * Wraps the support library's runtime-permission calls. It adds a rationale dialog that either
 * sends the user to the app's system settings page or runs a decline listener. A permission
 * request answers later in the activity's onRequestPermissionsResult. A trip to settings answers
 * in onActivityResult, each under the caller's request code.
 */
package com.meituan.android.paybase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.dialog.BasePayDialog;

/**
 * Runtime permissions of the payment pages.
 */
public final class PermissionUtils {

    /** Runs when the user declines to grant a permission from the rationale. */
    public interface OnPermissionDeclinedListener {
        void onDeclined();
    }

    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        // Anything other than PERMISSION_GRANTED, including a denial, gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPermissionGranted(int grantResult) {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        // True after an earlier denial without "don't ask again"; false before the first request
        // and after "don't ask again". In the last case only the settings page can grant the
        // permission.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The grant results arrive later in onRequestPermissionsResult under requestCode; each
        // entry can be checked with isPermissionGranted.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Explains why the permission is needed. Going on opens the app's system settings, whose
     * result comes back to the activity under requestCode; declining runs the listener.
     */
    public static void requestPermissionWithCallback(final Activity activity, String rationale, final int requestCode,
            final OnPermissionDeclinedListener listener) {
        // The dialog is not cancelable, so back or an outside tap cannot close it. The user must
        // pick one of the two buttons.
        new BasePayDialog.DialogBuilder(activity)
                .setMessage(rationale)
                .setNegativeButton(activity.getString(R.string.paybase__btn_cancel), dialog -> {
                    dialog.dismiss();
                    // With a null listener, declining only closes the dialog.
                    if (listener != null) {
                        listener.onDeclined();
                    }
                })
                .setPositiveButton(activity.getString(R.string.paybase__go_to_settings), dialog -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    // The settings screen reports nothing about the grant, so the activity has to
                    // call hasPermission again when this request code comes back.
                    activity.startActivityForResult(intent, requestCode);
                })
                .setCancelable(false)
                .build()
                .show();
    }
}
