/*
 * The icon and title are stored at construction and put into the inflated layout in onCreate, so
 * they take effect when the dialog is first shown. A null title shows as empty text.
 */
package com.meituan.android.paybase.dialog.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;

/**
 * Progress dialog of the payment base: an icon above a title. An icon of 0 shows the default
 * loading icon.
 */
public class PayProgressDialog extends Dialog {

    /**
     * 0 selects the default loading drawable; any other value is used as a drawable resource id.
     */
    private final int iconRes;
    private final String title;

    public PayProgressDialog(Context context, int iconRes, String title) {
        super(context);
        this.iconRes = iconRes;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.paybase__progress_dialog);
        ((ImageView) findViewById(R.id.paybase__progress_icon)).setImageResource(iconRes != 0 ? iconRes : R.drawable.paybase__loading);
        ((TextView) findViewById(R.id.paybase__progress_title)).setText(title);
    }
}
