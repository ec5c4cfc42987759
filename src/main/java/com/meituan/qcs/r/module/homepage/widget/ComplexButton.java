package com.meituan.qcs.r.module.homepage.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * A title-bar button with a text and an icon loaded from a URL.
 */
public class ComplexButton extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;

    public ComplexButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        iconView = new ImageView(context);
        textView = new TextView(context);
        addView(iconView);
        addView(textView);
    }

    /**
     * The text, the icon's URL (none when empty) and what a press does; highlighted is kept for
     * the look of the button.
     */
    public void setContent(String text, String imageUrl, boolean highlighted, View.OnClickListener listener) {
        textView.setText(text);
        if (TextUtils.isEmpty(imageUrl)) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            Picasso.with(getContext()).load(imageUrl).into(iconView);
        }
        setOnClickListener(listener);
    }
}
