package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

/**
 * "Retake" of the recognition error dialog: back to the id-card demo to take the photos again.
 */
public final class RetakeListener implements BasePayDialog.ButtonListener {

    private final OcrCapturePreviewActivity activity;

    public RetakeListener(OcrCapturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        OcrCapturePreviewActivity.onRetake(activity, dialog);
    }
}
