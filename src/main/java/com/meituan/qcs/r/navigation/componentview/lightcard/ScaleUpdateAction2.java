/*
 * Passes each animation frame of a ValueAnimator to the owning LightCardView's onScaleUpdateEnd,
 * which applies the value. Instances come only from create because the constructor is private.
 */
package com.meituan.qcs.r.navigation.componentview.lightcard;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Growing step of the pulse.
 */
public final class ScaleUpdateAction2 implements ValueAnimator.AnimatorUpdateListener {
    private final LightCardView owner;

    private ScaleUpdateAction2(LightCardView owner) {
        this.owner = owner;
    }

    public static ValueAnimator.AnimatorUpdateListener create(LightCardView owner) {
        return new ScaleUpdateAction2(owner);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.onScaleUpdateEnd(animation);
    }
}
