package com.meituan.qcs.uicomponents.widgets.progressbar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinning progress indicator shown over the screen while something loads.
 */
public class QcsProgressBar extends Dialog {

    private CharSequence message;

    public QcsProgressBar(Context context) {
        super(context);
    }

    /**
     * Shows the indicator with a message below it.
     */
    public void show(CharSequence message) {
        this.message = message;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(new ProgressBar(getContext()));
        if (message != null) {
            TextView messageView = new TextView(getContext());
            messageView.setText(message);
            content.addView(messageView);
        }
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
