package com.meituan.android.paybase.common.utils.anim;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Shakes a view sideways to tell the user to try again.
 */
public final class ShakeAnimator {

    private static final long DURATION_MS = 500;

    private ShakeAnimator() {
    }

    public static void shake(View view) {
        float d = view.getResources().getDisplayMetrics().density * 8;
        ObjectAnimator.ofFloat(view, "translationX", 0, d, -d, d, -d, d / 2, -d / 2, 0)
                .setDuration(DURATION_MS)
                .start();
    }
}
