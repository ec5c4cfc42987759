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

        /** Told of the positive button only, in place of onClickListener. */
        public DialogInterface.OnClickListener positiveListener;

        public Builder(Context context, CharSequence title) {
            this.context = context;
            this.title = title;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setNegativeText(int textRes) {
            this.negativeText = context.getString(textRes);
            return this;
        }

        public Builder setNegativeButton(int textRes) {
            return setNegativeText(textRes);
        }

        public Builder setPositiveText(int textRes) {
            this.positiveText = context.getString(textRes);
            return this;
        }

        public Builder setPositiveButton(int textRes) {
            return setPositiveText(textRes);
        }

        public Builder setOnClickListener(DialogInterface.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setConfirmText(int textRes) {
            return setPositiveText(textRes);
        }

        public Builder setCancelText(int textRes) {
            return setNegativeText(textRes);
        }

        /** Told of both buttons, like onClickListener. */
        public Builder setConfirmListener(DialogInterface.OnClickListener listener) {
            return setOnClickListener(listener);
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
                builder.setPositiveButton(positiveText, positiveListener != null ? positiveListener : onClickListener);
            }
            return new QcsDialog(builder.create());
        }
    }
}
