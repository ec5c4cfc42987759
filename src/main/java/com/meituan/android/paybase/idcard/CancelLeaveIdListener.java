package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

/**
 * "Cancel" of the leave dialog on the id-card preview: closes the dialog and stays.
 */
public final class CancelLeaveIdListener implements BasePayDialog.ButtonListener {

    private static final CancelLeaveIdListener INSTANCE = new CancelLeaveIdListener();

    private CancelLeaveIdListener() {
    }

    public static CancelLeaveIdListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(Dialog dialog) {
        dialog.dismiss();
    }
}
