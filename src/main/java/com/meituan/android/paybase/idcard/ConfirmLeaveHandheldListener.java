package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

/**
 * "Confirm" of the leave dialog on the hand-held photo preview: back to the hand-held photo demo.
 */
public final class ConfirmLeaveHandheldListener implements BasePayDialog.ButtonListener {

    private final OcrCapturePreviewActivity activity;

    public ConfirmLeaveHandheldListener(OcrCapturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        OcrCapturePreviewActivity.onLeaveHandheldConfirmed(activity, dialog);
    }
}
