/*
 * Builds a QcsDialog that explains why dangerous permissions are needed. On the positive button it
 * asks the system for the given list under REQUEST_CODE, and the result returns to the activity's
 * onRequestPermissionsResult.
 */
package com.meituan.qcs.r.module.homepage.permission.danger;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.DialogContentView;

import java.util.List;

/**
 * Builds the dialog that asks the driver for the missing dangerous permissions.
 */
public final class PermissionDialogFactory {

    /**
     * This differs from the 1001 used by MainPermissionManager, so the activity can tell the two
     * requests apart in its result callback.
     */
    public static final int REQUEST_CODE = 1002;

    private PermissionDialogFactory() {
    }

    /**
     * The positive button asks the system for the permissions; the negative one only closes.
     */
    public static Dialog create(final Activity activity, final List<String> permissions) {
        DialogContentView contentView = new DialogContentView(activity);
        contentView.setContentDetail(R.string.home_page_permission_request_content);
        QcsDialog.Builder builder = new QcsDialog.Builder(activity, R.string.home_page_permission_request_title);
        builder.contentView = contentView;
        builder.positiveText(R.string.workbench_open_permission).negativeText(R.string.workbench_cancel_permission);
        builder.onClickListener = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), REQUEST_CODE);
            }
            // Both buttons close the dialog; after a positive press, the system's own permission
            // prompt follows.
            dialog.dismiss();
        };
        return builder.build();
    }
}
