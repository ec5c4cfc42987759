package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

/**
 * "Cancel" of the leave dialog on the hand-held preview: closes the dialog and stays.
 */
public final class CancelLeaveHandheldListener implements BasePayDialog.ButtonListener {

    private static final CancelLeaveHandheldListener INSTANCE = new CancelLeaveHandheldListener();

    private CancelLeaveHandheldListener() {
    }

    public static CancelLeaveHandheldListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(Dialog dialog) {
        dialog.dismiss();
    }
}
