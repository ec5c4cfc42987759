package com.meituan.qcs.r.module.onroad.widgets;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A bar the driver slides to the end to confirm an action. The up panel (with the text) follows
 * the finger over the down panel; released past three quarters of the width, the bar unlocks:
 * it tells its listener and stays locked until setUnlockEnabled(true).
 */
public class SlideBar extends FrameLayout {

    private static final float UNLOCK_FRACTION = 0.75f;

    private final TextView upPanel;
    private SlideBarUnlockListener unlockListener;
    private boolean unlockEnabled = true;
    private float downX;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        upPanel = new TextView(context);
        upPanel.setGravity(Gravity.CENTER);
        addView(upPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setText(@StringRes int text) {
        upPanel.setText(text);
    }

    public void setUpPanelBackgournd(@ColorRes int color) {
        upPanel.setBackgroundResource(color);
    }

    public void setDownPanelBackground(@ColorRes int color) {
        setBackgroundResource(color);
    }

    public void setOnUnlockListener(SlideBarUnlockListener listener) {
        this.unlockListener = listener;
    }

    public void setUnlockEnabled(boolean enabled) {
        this.unlockEnabled = enabled;
        upPanel.setTranslationX(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!unlockEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                upPanel.setTranslationX(Math.max(0, event.getX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
                if (getWidth() > 0 && event.getX() - downX >= getWidth() * UNLOCK_FRACTION) {
                    unlockEnabled = false;
                    if (unlockListener != null) {
                        unlockListener.confirmBill();
                    }
                } else {
                    upPanel.setTranslationX(0);
                }
                return true;
            default:
                upPanel.setTranslationX(0);
                return true;
        }
    }

    /**
     * Told when the bar was slid to the end.
     */
    public interface SlideBarUnlockListener {
        void confirmBill();
    }
}
