/*
 * Builder gathers a title, an optional content view, button texts and listeners, and build()
 * creates the dialog and wires in only the buttons whose text was set. setMaskAlpha works on the
 * built dialog's window. Every text setter takes a string resource and resolves it at once through
 * the builder's context.
 */
package com.meituan.qcs.uicomponents.widgets.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

/**
 * The app's dialog: a title, a content view and up to two buttons that report to one listener.
 */
public class QcsDialog extends AlertDialog {

    /**
     * Package-private, so code outside this package gets a dialog through Builder.
     */
    QcsDialog(Context context) {
        super(context);
    }

    /**
     * The darkness of the mask behind the dialog, from 0 (none) to 255.
     */
    public void setMaskAlpha(int alpha) {
        // getWindow() can be null, and then the call does nothing. The alpha maps linearly to the
        // dim amount, so 128 gives 128/255f, about 0.5.
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(alpha / 255f);
        }
    }

    /**
     * Collects the dialog's parts; build() makes the dialog.
     */
    public static class Builder {

        private final Context context;
        /**
         * Fixed at construction; no setter changes it later.
         */
        private final CharSequence title;
        public View contentView;
        public CharSequence negativeText;
        public CharSequence positiveText;
        /** Told of both buttons, with DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
        public DialogInterface.OnClickListener onClickListener;

        /**
         * Resolves the title resource right away and goes on as the CharSequence constructor.
         */
        public Builder(Context context, int titleRes) {
            this(context, context.getString(titleRes));
        }

        /** Told of the positive button only, in place of onClickListener. */
        public DialogInterface.OnClickListener positiveListener;

        public Builder(Context context, CharSequence title) {
            this.context = context;
            this.title = title;
        }

        /**
         * A later call overwrites an earlier one, and every positive alias below ends here, so
         * mixing aliases keeps only the last text.
         */
        public Builder positiveText(int textRes) {
            positiveText = context.getString(textRes);
            return this;
        }

        /**
         * Every negative alias below ends here.
         */
        public Builder negativeText(int textRes) {
            negativeText = context.getString(textRes);
            return this;
        }

        public Builder setPositiveText(int textRes) {
            return positiveText(textRes);
        }

        public Builder setNegativeText(int textRes) {
            return negativeText(textRes);
        }

        public Builder positiveButton(int textRes) {
            return positiveText(textRes);
        }

        public Builder negativeButton(int textRes) {
            return negativeText(textRes);
        }

        public Builder setPositiveButton(int textRes) {
            return positiveText(textRes);
        }

        public Builder setNegativeButton(int textRes) {
            return negativeText(textRes);
        }

        public Builder setConfirmText(int textRes) {
            return positiveText(textRes);
        }

        public Builder setCancelText(int textRes) {
            return negativeText(textRes);
        }

        public Builder setContentView(View view) {
            contentView = view;
            return this;
        }

        /**
         * Replaces any earlier listener; setDialogListener and setConfirmListener land here too.
         */
        public Builder setOnClickListener(DialogInterface.OnClickListener listener) {
            onClickListener = listener;
            return this;
        }

        /** Told of both buttons, like onClickListener. */
        public Builder setDialogListener(DialogInterface.OnClickListener listener) {
            return setOnClickListener(listener);
        }

        /** Told of both buttons, like onClickListener. */
        public Builder setConfirmListener(DialogInterface.OnClickListener listener) {
            return setOnClickListener(listener);
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
            positiveListener = listener;
            return this;
        }

        public QcsDialog create() {
            return build();
        }

        public QcsDialog build() {
            QcsDialog dialog = new QcsDialog(context);
            dialog.setTitle(title);
            // Without a content view the dialog shows only its title and buttons.
            if (contentView != null) {
                dialog.setView(contentView);
            }
            // A null text leaves the button out, so a builder with no texts gives a dialog with no
            // buttons. The negative button always reports to onClickListener.
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, onClickListener);
            }
            // positiveListener, when set, wins for the positive button: with both listeners set,
            // the positive button goes to positiveListener and onClickListener hears only the
            // negative one.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener != null ? positiveListener : onClickListener);
            }
            return dialog;
        }
    }
}
