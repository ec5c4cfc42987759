package com.meituan.android.paybase.idcard.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image that can be turned to follow the device's rotation.
 */
public class RotateImageView extends AppCompatImageView {

    private static final long TURN_MS = 200;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns the image to degrees, at once or with a short animation. */
    public void rotate(int degrees, boolean animate) {
        if (animate) {
            animate().rotation(degrees).setDuration(TURN_MS).start();
        } else {
            setRotation(degrees);
        }
    }
}
