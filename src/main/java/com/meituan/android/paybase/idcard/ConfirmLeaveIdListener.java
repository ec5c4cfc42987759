package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

/**
 * "Confirm" of the leave dialog on the id-card preview: back to the id-card demo.
 */
public final class ConfirmLeaveIdListener implements BasePayDialog.ButtonListener {

    private final OcrCapturePreviewActivity activity;

    public ConfirmLeaveIdListener(OcrCapturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        OcrCapturePreviewActivity.onLeaveIdConfirmed(activity, dialog);
    }
}
