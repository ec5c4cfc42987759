package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.android.yoda.util.Utils;

/**
 * A text with an icon before it.
 */
public class ImageTextView extends AppCompatTextView {

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the text after the icon, with spaceBefore dp before the icon and spaceAfter dp between
     * the icon and the text.
     */
    public void a(String text, Bitmap icon, int spaceBefore, int spaceAfter) {
        setText(text);
        if (icon != null) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), icon);
            int size = (int) getTextSize();
            drawable.setBounds(0, 0, size, size);
            setCompoundDrawables(drawable, null, null, null);
        }
        setCompoundDrawablePadding(Utils.dp2px(spaceAfter));
        setPadding(Utils.dp2px(spaceBefore), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }
}
