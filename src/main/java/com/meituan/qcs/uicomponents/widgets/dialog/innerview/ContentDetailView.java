package com.meituan.qcs.uicomponents.widgets.dialog.innerview;

import android.content.Context;
import android.widget.TextView;

/**
 * Dialog content that shows one block of detail text.
 */
public class ContentDetailView extends TextView {

    public ContentDetailView(Context context) {
        super(context);
    }

    public void setContentDetail(CharSequence detail) {
        setText(detail);
    }

    public void setContentDetail(int detailRes) {
        setText(detailRes);
    }
}
