/*
 * Image view that turns its drawable round its centre without end until stopSpinning. When the
 * layout gives no image, it shows the payment base's loading drawable.
 */
package com.meituan.android.paybase.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.meituan.android.paybase.R;

/**
 * Loading icon that turns round while spinning.
 */
public class CommonSpinLoadingView extends AppCompatImageView {

    private static final long TURN_MS = 800;

    private boolean spinning;

    public CommonSpinLoadingView(Context context) {
        this(context, null);
    }

    public CommonSpinLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An image set by the layout is kept; only a view without one gets the loading drawable.
        if (getDrawable() == null) {
            setImageResource(R.drawable.paybase__loading);
        }
    }

    public void startSpinning() {
        // Without this guard, a second call would start a new animation from 0 degrees and the
        // icon would jump.
        if (spinning) {
            return;
        }
        spinning = true;
        // Pivots of 0.5 relative to the view itself put the axis at the view's centre, so the icon
        // turns in place.
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(TURN_MS);
        turn.setRepeatCount(Animation.INFINITE);
        // A linear interpolator keeps the speed even. The default interpolator would slow down at
        // the start and end of each 800 ms turn.
        turn.setInterpolator(new LinearInterpolator());
        startAnimation(turn);
    }

    public void stopSpinning() {
        spinning = false;
        // The animation only changes how the view is drawn, not its rotation property, so clearing
        // it returns the icon upright at once.
        clearAnimation();
    }
}
