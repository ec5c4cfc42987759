package com.meituan.qcs.uicomponents.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

/**
 * The app's dialog: a title, a content view and up to two buttons, which all go to one click
 * listener.
 */
public class QcsDialog extends AlertDialog {

    protected QcsDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private final CharSequence title;
        public View contentView;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener clickListener;

        public Builder(Context context, CharSequence title) {
            this.context = context;
            this.title = title;
        }

        public QcsDialog build() {
            QcsDialog dialog = new QcsDialog(context);
            dialog.setTitle(title);
            if (contentView != null) {
                dialog.setView(contentView);
            }
            if (!TextUtils.isEmpty(positiveText)) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, clickListener);
            }
            if (!TextUtils.isEmpty(negativeText)) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, clickListener);
            }
            return dialog;
        }
    }
}
