package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

/**
 * "Cancel" of the upload error dialog: back to the demo of the kind of photo that failed (0 the id
 * card, any other the hand-held photo).
 */
public final class CancelUploadListener implements BasePayDialog.ButtonListener {

    private final OcrCapturePreviewActivity activity;
    private final int type;

    public CancelUploadListener(OcrCapturePreviewActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(Dialog dialog) {
        OcrCapturePreviewActivity.onUploadErrorCancel(activity, type, dialog);
    }
}
