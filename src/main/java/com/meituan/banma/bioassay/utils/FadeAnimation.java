package com.meituan.banma.bioassay.utils;

import android.view.animation.AlphaAnimation;

/**
 * Fades a view in from transparent.
 */
public class FadeAnimation extends AlphaAnimation {

    public FadeAnimation() {
        super(0.0f, 1.0f);
    }
}
