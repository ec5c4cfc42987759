/*
 * A vertical LinearLayout whose first child is the detail TextView made in the constructor;
 * subclasses add their extra views below it with addView.
 */
package com.meituan.qcs.uicomponents.widgets.dialog.innerview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The body of a QcsDialog: a detail text.
 */
public class DialogContentView extends LinearLayout {

    private final TextView detailView;

    public DialogContentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        detailView = new TextView(context);
        addView(detailView);
    }

    /**
     * Both overloads write the same view, so the last call wins.
     */
    public void setContentDetail(int detailRes) {
        detailView.setText(detailRes);
    }

    public void setContentDetail(CharSequence detail) {
        detailView.setText(detail);
    }
}
