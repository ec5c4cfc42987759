package com.meituan.qcs.uicomponents.widgets.progressbar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinning progress indicator shown over the screen while something loads, with an optional
 * message under it.
 */
public class QcsProgressBar extends Dialog {

    private TextView messageView;
    private CharSequence message;

    public QcsProgressBar(Context context) {
        super(context);
    }

    /**
     * Shows the indicator with a message; see {@link #show(CharSequence)}.
     */
    public void show(String message) {
        show((CharSequence) message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.addView(new ProgressBar(getContext()));
        messageView = new TextView(getContext());
        messageView.setText(message);
        content.addView(messageView);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Shows the indicator with the message under it.
     */
    public void show(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
        show();
    }

}
