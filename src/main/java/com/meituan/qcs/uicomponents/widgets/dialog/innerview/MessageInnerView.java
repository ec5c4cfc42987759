package com.meituan.qcs.uicomponents.widgets.dialog.innerview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Dialog content with a message and a list of links below it, each opening its own page.
 */
public class MessageInnerView extends DialogContentView {

    public MessageInnerView(Context context) {
        super(context);
    }

    public void addLink(int textRes, View.OnClickListener listener) {
        addLink(getContext().getString(textRes), listener);
    }

    public void addLink(String text, View.OnClickListener listener) {
        TextView link = new TextView(getContext());
        link.setText(text);
        link.setOnClickListener(listener);
        addView(link);
    }
}
