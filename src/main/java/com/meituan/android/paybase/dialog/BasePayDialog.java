/*
 * A DialogBuilder gathers the message, the button texts and listeners, and the cancel flags.
 * build() hands the builder itself to the dialog and applies the two cancel flags at once, while
 * the layout is filled only later in onCreate, when the dialog is first shown. Because the builder
 * is kept by reference, setter calls for the message or buttons made after build() but before the
 * first show still take effect.
 */
package com.meituan.android.paybase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.meituan.android.paybase.R;

/**
 * Message dialog of the payment base with up to two buttons. A button's listener gets the dialog
 * and decides itself whether to dismiss it; a button without a listener just dismisses.
 */
public class BasePayDialog extends Dialog {

    /**
     * The builder itself, not copies of its values; onCreate reads the message and buttons from
     * it.
     */
    private final DialogBuilder builder;

    /** Click of a dialog button. */
    public interface ButtonListener {
        void onClick(Dialog dialog);
    }

    protected BasePayDialog(DialogBuilder builder) {
        // The dialog's Context comes from the builder.
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, since Android rejects window feature requests once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.paybase__base_dialog);
        ((TextView) findViewById(R.id.paybase__dialog_message)).setText(builder.message);
        bindButton((TextView) findViewById(R.id.paybase__dialog_negative), builder.negativeText, builder.negativeListener);
        bindButton((TextView) findViewById(R.id.paybase__dialog_positive), builder.positiveText, builder.positiveListener);
    }

    private void bindButton(TextView button, String text, final ButtonListener listener) {
        // Null or empty text hides the button with GONE, so it takes no space and gets no click
        // listener.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(BasePayDialog.this);
            } else {
                dismiss();
            }
        });
    }

    /**
     * Collects the message, the buttons and the cancel behaviour; build() makes the dialog.
     */
    public static class DialogBuilder {
        private final Context context;
        private String message;
        private String negativeText;
        private ButtonListener negativeListener;
        private String positiveText;
        private ButtonListener positiveListener;
        /**
         * Both flags default to true: back and an outside tap cancel the dialog unless turned off.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A null listener leaves the button only dismissing; null text hides the button.
         */
        public DialogBuilder setNegativeButton(String text, ButtonListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public DialogBuilder setPositiveButton(String text, ButtonListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public BasePayDialog build() {
            BasePayDialog dialog = new BasePayDialog(this);
            // The two cancel flags are applied here, at build time, so changing them on the
            // builder afterwards does not affect this dialog.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        /** Same as build(). */
        public BasePayDialog create() {
            return build();
        }
    }
}
