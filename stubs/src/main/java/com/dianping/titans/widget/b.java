/*
 * Stand-in for the web container SDK (KNB/Titans): the title bar of a page (obfuscated name): a
 * back button (its word lies over its icon), the page's title and the buttons the page adds at the
 * right end.
 */
package com.dianping.titans.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.titans.R;

public class b extends LinearLayout {

    private final ImageButton backButton;
    private final TextView titleView;

    public b(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageButton(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        TextView backWord = new TextView(context);
        backWord.setText(R.string.titans_back);
        FrameLayout back = new FrameLayout(context);
        back.addView(backButton);
        back.addView(backWord, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public ImageButton getBackButton() {
        return backButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Adds a button at the right end: its text, its icon's address (not loaded by this stand-in),
     * whether it is highlighted, and what a press does.
     */
    public void d(String title, String iconUrl, boolean highlighted, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(title);
        button.setOnClickListener(listener);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the page's title.
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
