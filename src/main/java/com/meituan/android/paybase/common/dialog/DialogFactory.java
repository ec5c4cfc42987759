package com.meituan.android.paybase.common.dialog;

import android.content.Context;

import com.meituan.android.paybase.dialog.BasePayDialog;

/**
 * Entry of the id-card pages to the payment base's dialogs.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    /** The builder of BasePayDialog under the name the id-card pages use. */
    public static class Builder extends BasePayDialog.DialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
