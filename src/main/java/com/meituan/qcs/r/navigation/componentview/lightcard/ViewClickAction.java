/*
 * Sends clicks to the owning LightCardView's onCycleClicked and passes the clicked view along.
 * Instances come only from create because the constructor is private.
 */
package com.meituan.qcs.r.navigation.componentview.lightcard;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Click on the pulse around the start button.
 */
public final class ViewClickAction implements View.OnClickListener {
    private final LightCardView owner;

    private ViewClickAction(LightCardView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(LightCardView owner) {
        return new ViewClickAction(owner);
    }

    @Override
    public void onClick(View v) {
        owner.onCycleClicked(v);
    }
}
