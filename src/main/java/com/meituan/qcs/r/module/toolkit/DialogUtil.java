package com.meituan.qcs.r.module.toolkit;

import android.app.Activity;
import android.app.Dialog;

import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;

/**
 * Shows and closes dialogs without failing on a page that is going away.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    /**
     * Shows the dialog unless the activity is gone or finishing.
     */
    public static void showDialog(QcsDialog dialog, Activity activity) {
        if (dialog == null || activity == null || activity.isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Closes the dialog when it shows; null is ignored.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismiss(Dialog dialog) {
        dismissDialog(dialog);
    }
}
