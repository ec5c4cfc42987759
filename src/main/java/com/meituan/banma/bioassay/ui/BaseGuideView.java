package com.meituan.banma.bioassay.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.banma.bioassay.bean.ActionBean;

/**
 * The guide over the camera preview of a liveness check: what the driver is asked to do and the
 * seconds left. A guide overrides the calls it shows.
 */
public class BaseGuideView extends FrameLayout {

    /** The guide picture; -1 for the guide's own. */
    protected int guideImgResId = -1;

    public BaseGuideView(@NonNull Context context) {
        super(context);
    }

    public BaseGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGuideImgResId(int resId) {
        this.guideImgResId = resId;
    }

    /** An action begins. */
    public void showAction(ActionBean action) {
    }

    public void updateCountdown(ActionBean action, int secondsLeft) {
    }

    public void showCountdown(ActionBean action) {
    }

    /** Shows only the status of the action; true when the guide did. */
    public boolean showStatusOnly(ActionBean action) {
        return false;
    }

    public void onActionChanged(ActionBean action) {
    }

    public void onCountdownTick(ActionBean action, int secondsLeft) {
    }

    public void onGuideShown() {
    }

    public void onGuideHidden() {
    }

    public void onGuideFinished() {
    }
}
