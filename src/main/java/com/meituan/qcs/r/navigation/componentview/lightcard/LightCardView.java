/*
 * Builds and drives a compact navigation card. createView inflates the layout, binds a left-info
 * presenter to the distance and time label and a notice presenter to the notice area, and wires
 * click handlers on the start button and the cycle view. showTipMsg anchors a popup to the start
 * button, shows the cycle view with a repeating scale pulse, and schedules the popup's dismissal.
 * createView must run first, because the fields it fills are only partly null-checked elsewhere.
 */
package com.meituan.qcs.r.navigation.componentview.lightcard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.qcs.r.module.widgets.PulseInterpolator;
import com.meituan.qcs.r.navigation.R;
import com.meituan.qcs.r.navigation.componentview.leftinfo.LeftInfoPresenter;
import com.meituan.qcs.r.navigation.componentview.noticeinfo.NoticeInfoPresenter;
import com.meituan.qcs.r.navigation.componentview.view.LeftInfoComponent;
import com.meituan.qcs.r.navigation.componentview.view.NaviCardView;
import com.meituan.qcs.r.navigation.componentview.view.NoticeInfoComponent;
import com.meituan.qcs.r.navigation.provider.tipmsg.TipMsg;
import com.meituan.qcs.uicomponents.widgets.tips.TipsPopup;

public final class LightCardView implements NaviCardView {

    @Nullable
    private LeftInfoComponent leftInfo;

    @Nullable
    private NoticeInfoComponent noticeInfo;

    /**
     * Taken from the container in createView and used for default strings and colours; null until
     * then.
     */
    private Context context;
    private View rootView;
    private TextView addressText;
    private View topDivider;
    private View noticeDivider;
    Button startButton;
    View cycleView;
    private TipsPopup tipsPopup;
    /**
     * Pending auto-dismiss task posted on the start button, kept so that a later tip can cancel
     * it.
     */
    private Runnable tipsDismissAction;
    /**
     * Optional external handler that onCycleClicked forwards to; when null, a cycle click only
     * dismisses the tip.
     */
    View.OnClickListener cycleClickListener;

    @NonNull
    @Override
    public final View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        context = container.getContext();
        // Inflated without attaching to the container, so the caller must add the returned view
        // itself.
        rootView = inflater.inflate(R.layout.navi_card_light, container, false);
        final TextView leftLabel = (TextView) rootView.findViewById(R.id.tv_distance_time);
        leftInfo = new LeftInfoPresenter();
        leftInfo.bind(null, leftLabel);
        noticeInfo = new NoticeInfoPresenter();
        noticeInfo.bind(rootView.findViewById(R.id.navi_light_notice), (TextView) rootView.findViewById(R.id.navi_notice_tv), (ImageView) rootView.findViewById(R.id.navi_notice_img));
        noticeDivider = rootView.findViewById(R.id.navi_light_notice_divider);
        topDivider = rootView.findViewById(R.id.navi_light_top_divider);
        addressText = (TextView) rootView.findViewById(R.id.tv_order_address);
        cycleView = rootView.findViewById(R.id.view_cycle);
        cycleView.setOnClickListener(ViewClickAction.create(this));
        startButton = (Button) rootView.findViewById(R.id.btn_start_navigation);
        startButton.setOnClickListener(StartClickAction.create(this));
        return rootView;
    }

    /**
     * Fires the start button's own click listener, so it takes the same path as a tap; needs
     * createView to have run.
     */
    public final void clickStartButton(View view) {
        startButton.performClick();
    }

    /**
     * Forwards to the external listener first, then closes any shown tip; the cycle view stays
     * visible.
     */
    public final void onCycleClicked(View v) {
        if (cycleClickListener != null) {
            cycleClickListener.onClick(v);
        }
        dismissTips();
    }

    @Override
    public final View getRootView() {
        return rootView;
    }

    @Override
    public final void setStartEnabled(boolean enable) {
        if (startButton != null) {
            startButton.setEnabled(enable);
        }
    }

    @Override
    public final void setCycleClickListener(@Nullable View.OnClickListener l) {
        cycleClickListener = l;
    }

    @Override
    public final void setEndName(String poiName) {
        // Before createView both are null, so the call is ignored; null or empty names fall back
        // to the default end-name string.
        if (addressText != null && context != null) {
            if (TextUtils.isEmpty(poiName)) {
                poiName = context.getString(R.string.navigation_end_name_default);
            }
            addressText.setText(poiName);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void showTipMsg(TipMsg message) {
        // Runs before any check, so a null or empty message, or a hidden start button, still
        // closes the previous tip.
        dismissTips();
        if (startButton != null && startButton.getVisibility() == View.VISIBLE) {
            if (message == null
                    || TextUtils.isEmpty(message.getMessage())) {
                return;
            }
            // Anchored to the start button using its current measured size, the popup cannot be
            // cancelled or closed by outside touches, and reports back through a TipsCallback
            // holding this card.
            tipsPopup = new TipsPopup.Builder(startButton, message.getMessage()).setCancelable(false).setDirection(32).setOutsideTouchable(false)
                    .setAnchorSize(startButton.getWidth(), startButton.getHeight())
                    .setCallback(new TipsCallback(this))
                    .build();
            tipsPopup.show();
            // Must come before playCycleAnimation, which returns at once unless the cycle view is
            // visible.
            cycleView.setVisibility(View.VISIBLE);
            playCycleAnimation();
            // Cancels an earlier tip's timer so it cannot close this new popup early.
            if (tipsDismissAction != null) {
                startButton.removeCallbacks(tipsDismissAction);
            }
            tipsDismissAction = TipsDismissAction.create(this);
            // The duration is the delay in milliseconds: 3000 keeps the popup up for three seconds
            // unless a newer tip or a cycle click closes it first.
            startButton.postDelayed(tipsDismissAction, message.getDuration());
        }
    }

    /**
     * One pulse shrinks the cycle view from 1.0 to 0.6 with acceleration over 480 ms, then grows
     * it back with deceleration over 960 ms, 1440 ms in all; when the set ends it schedules
     * another pulse.
     */
    void playCycleAnimation() {
        if (cycleView == null || cycleView.getVisibility() != View.VISIBLE) {
            return;
        }

        final AnimatorSet animatorSet = new AnimatorSet();
        final ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.6f);
        scaleAnimator.addUpdateListener(ScaleUpdateAction.create(this));
        scaleAnimator.setInterpolator(new AccelerateInterpolator());
        scaleAnimator.setDuration(240 * 2);

        final ValueAnimator scaleAnimator1 = ValueAnimator.ofFloat(0.6f, 1.0f);
        scaleAnimator1.addUpdateListener(ScaleUpdateAction2.create(this));
        scaleAnimator1.setInterpolator(new DecelerateInterpolator());
        scaleAnimator1.setDuration(240 * 4);
        animatorSet.playSequentially(scaleAnimator, scaleAnimator1);
        animatorSet.start();
        animatorSet.setInterpolator(new PulseInterpolator(25f, 0.1f, 25f, 0.1f));

        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Posted to the view's queue, so the next pulse starts outside this end callback.
                cycleView.post(this::restartCycle);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            // Runs the pulse again; it stops by itself once the cycle view is no longer visible.
            public final void restartCycle() {
                playCycleAnimation();
            }
        });
    }

    /**
     * Both scale callbacks apply the animated value, between 0.6 and 1.0, to X and Y alike so the
     * view scales uniformly.
     */
    public final void onScaleUpdateEnd(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        cycleView.setScaleX(value);
        cycleView.setScaleY(value);
    }

    public final void onScaleUpdateStart(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        cycleView.setScaleX(value);
        cycleView.setScaleY(value);
    }

    /**
     * Setting GONE is what ends the pulse loop, because the next restart finds the view not
     * visible.
     */
    void hideCycleView() {
        if (cycleView != null) {
            cycleView.clearAnimation();
            cycleView.setVisibility(View.GONE);
        }
    }

    /**
     * Only dismisses a popup that is currently showing; the pending dismiss task and the cycle
     * view are left untouched.
     */
    void dismissTips() {
        if (tipsPopup != null) {
            if (tipsPopup.isShowing()) {
                tipsPopup.dismiss();
            }
        }
    }

    @Nullable
    @Override
    public final LeftInfoComponent getLeftInfo() {
        return leftInfo;
    }

    @Nullable
    @Override
    public final NoticeInfoComponent getNoticeInfo() {
        return noticeInfo;
    }

    /**
     * The presenters are null-checked, but the other views and the context are used directly, so
     * this needs createView to have run.
     */
    @Override
    public final void setNightMode(boolean isNightMode) {
        if (noticeInfo != null) {
            noticeInfo.setNightMode(isNightMode);
        }
        if (leftInfo != null) {
            leftInfo.setNightMode(isNightMode);
        }
        if (isNightMode) {
            rootView.setBackgroundResource(R.drawable.navi_light_info_night_bg);
            // Night mode leaves the start button unselected and day mode selects it, each
            // alongside its own text and divider colours.
            startButton.setSelected(false);
            startButton.setTextColor(context.getResources().getColor(R.color.navNewNightStartBtnColorPrimary));
            addressText.setTextColor(context.getResources().getColor(R.color.navNewNightTextColorPrimary));
            noticeDivider.setBackgroundColor(context.getResources().getColor(R.color.navNewNightDividerColorPrimary));
            topDivider.setBackgroundColor(context.getResources().getColor(R.color.navNewNightDividerColorPrimary));
        } else {
            rootView.setBackgroundResource(R.drawable.navi_light_info_day_bg);
            startButton.setSelected(true);
            startButton.setTextColor(context.getResources().getColor(R.color.navNewDaytStartBtnColorPrimary));
            addressText.setTextColor(context.getResources().getColor(R.color.navNewDayTextColorPrimary));
            noticeDivider.setBackgroundColor(context.getResources().getColor(R.color.navNewDayDividerColorPrimary));
            topDivider.setBackgroundColor(context.getResources().getColor(R.color.navNewDayDividerColorPrimary));
        }

    }
}
