package com.meituan.qcs.r.module.widgets;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * Lets a row of a page slide in: prepareAnimation puts it transparent and a little lower,
 * startAnimation brings it to its place after a delay.
 */
public final class LayoutAnimator {

    private static final long DURATION = 300;

    private static final float OFFSET_Y = 60f;

    private LayoutAnimator() {
    }

    public static void prepareAnimation(View view) {
        view.setAlpha(0f);
        view.setTranslationY(OFFSET_Y);
    }

    public static void startAnimation(View view, int startOffset, ViewPropertyAnimatorListener listener) {
        ViewCompat.animate(view)
                .alpha(1f)
                .translationY(0f)
                .setDuration(DURATION)
                .setStartDelay(startOffset)
                .setListener(listener)
                .start();
    }
}
