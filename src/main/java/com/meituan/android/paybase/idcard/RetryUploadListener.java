package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

/**
 * "Retry" of the upload error dialog: closes it and uploads the photos again.
 */
public final class RetryUploadListener implements BasePayDialog.ButtonListener {

    private final OcrCapturePreviewActivity activity;

    public RetryUploadListener(OcrCapturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        dialog.dismiss();
        OcrCapturePreviewActivity.onUploadRetry(activity, dialog);
    }
}
