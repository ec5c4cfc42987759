package com.meituan.qcs.r.navigation.componentview.lightcard;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Click on the start button: handled like a click on its pulse.
 */
public final class StartClickAction implements View.OnClickListener {
    private final LightCardView owner;

    private StartClickAction(LightCardView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(LightCardView owner) {
        return new StartClickAction(owner);
    }

    @Override
    public void onClick(View v) {
        owner.onCycleClicked(v);
    }
}
