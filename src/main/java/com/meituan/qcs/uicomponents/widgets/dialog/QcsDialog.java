package com.meituan.qcs.uicomponents.widgets.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The app's dialog: a title, a content view and up to two buttons that report to one listener.
 */
public class QcsDialog {

    private final AlertDialog dialog;

    QcsDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Collects the dialog's parts; build() makes the dialog.
     */
    public static class Builder {

        private final Context context;
        private final CharSequence title;
        public View contentView;
        public CharSequence negativeText;
        public CharSequence positiveText;
        /** Told of both buttons, with DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
        public DialogInterface.OnClickListener onClickListener;

        public Builder(Context context, int titleRes) {
            this(context, context.getString(titleRes));
        }

        public Builder(Context context, CharSequence title) {
            this.context = context;
            this.title = title;
        }

        public Builder setContentView(View view) {
            contentView = view;
            return this;
        }

        public Builder setConfirmText(int textRes) {
            positiveText = context.getString(textRes);
            return this;
        }

        public Builder setCancelText(int textRes) {
            negativeText = context.getString(textRes);
            return this;
        }

        /** Told of both buttons, like onClickListener. */
        public Builder setConfirmListener(DialogInterface.OnClickListener listener) {
            onClickListener = listener;
            return this;
        }

        public QcsDialog build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
            if (contentView != null) {
                builder.setView(contentView);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, onClickListener);
            }
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, onClickListener);
            }
            return new QcsDialog(builder.create());
        }
    }
}
