package com.meituan.qcs.uicomponents.widgets.dialog.innerview;

import android.content.Context;

/**
 * Dialog content of a failure for want of a network: the detail text of what failed.
 */
public class NoNetContentView extends ContentDetailView {

    public NoNetContentView(Context context) {
        super(context);
    }
}
