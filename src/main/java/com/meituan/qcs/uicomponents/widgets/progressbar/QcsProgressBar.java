package com.meituan.qcs.uicomponents.widgets.progressbar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinning progress indicator shown over the screen while something loads.
 */
public class QcsProgressBar extends Dialog {

    public QcsProgressBar(Context context) {
        super(context);
    }

    /**
     * Shows the indicator with a message.
     */
    public void show(String message) {
        setTitle(message);
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(getContext()));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
