/*
 * When run, it calls the owning LightCardView's dismissTips. create builds it and returns it typed
 * as a plain Runnable so it can be posted or scheduled.
 */
package com.meituan.qcs.r.navigation.componentview.lightcard;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Closes the tip when its time is up.
 */
public final class TipsDismissAction implements Runnable {
    private final LightCardView owner;

    private TipsDismissAction(LightCardView owner) {
        this.owner = owner;
    }

    public static Runnable create(LightCardView owner) {
        return new TipsDismissAction(owner);
    }

    @Override
    public void run() {
        owner.dismissTips();
    }
}
