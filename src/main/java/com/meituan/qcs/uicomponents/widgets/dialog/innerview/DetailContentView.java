package com.meituan.qcs.uicomponents.widgets.dialog.innerview;

import android.content.Context;
import android.widget.TextView;

/**
 * Dialog content with a detail text and, below it, an optional remind line.
 */
public class DetailContentView extends DialogContentView {

    private TextView remindView;

    public DetailContentView(Context context) {
        super(context);
    }

    public void setRemindDetail(CharSequence remind) {
        if (remindView == null) {
            remindView = new TextView(getContext());
            addView(remindView);
        }
        remindView.setText(remind);
    }
}
