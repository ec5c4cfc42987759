/*
 * Guide overlay that shows the current action's name, description, countdown and an animated hint,
 * plus error and status states. onFinishInflate binds the child views and takes the eye and mouth
 * frame animations, so it must run before the show, refresh and error methods, which use those
 * views without null checks. showAction resets the error and status views and calls refreshAction,
 * which runs playAction and then fills the texts and guide image. playAction keys on the action's
 * type: 1 runs the eye animation, 2 the mouth animation, 3 opposite alpha pulses on the left and
 * right images, and any other value hides every hint.
 */
package com.meituan.banma.bioassay.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.banma.bioassay.R;
import com.meituan.banma.bioassay.bean.ActionBean;
import com.meituan.banma.bioassay.utils.FadeAnimation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GuideView extends BaseGuideView {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected LinearLayout actionLayout;
    protected TextView countdownText;
    protected TextView descriptionText;
    /**
     * Taken from eyeImage's drawable in onFinishInflate; it is null if the image has no drawable,
     * which is why each use checks it first.
     */
    protected AnimationDrawable eyeAnimation;
    protected ImageView eyeImage;
    protected TextView errorText;
    protected ImageView guideImage;
    /**
     * Null until the first type-3 action builds it; clearViewAnimations treats a non-null value as
     * a sign that an animation was attached to leftImage.
     */
    protected Animation leftAnimation;
    protected ImageView leftImage;
    /**
     * Taken from mouthImage's drawable in onFinishInflate and null-checked before each use, just
     * like eyeAnimation.
     */
    protected AnimationDrawable mouthAnimation;
    protected ImageView mouthImage;
    protected TextView nameText;
    /**
     * Built together with leftAnimation on each type-3 action and runs in the opposite direction;
     * it is replaced, not reused, on every such call.
     */
    protected Animation rightAnimation;
    protected ImageView rightImage;
    protected ImageView statusImage;

    @Override
    public final void onActionChanged(ActionBean actionBean) {
    }

    @Override
    public final void onCountdownTick(ActionBean actionBean, int i) {
    }

    @Override
    public final void onGuideFinished() {
    }

    @Override
    public final void onGuideHidden() {
    }

    @Override
    public final void onGuideShown() {
    }

    public GuideView(@NonNull Context context) {
        // Java requires the super call first, so in every constructor the PatchProxy check runs
        // after the view is built and can add to it but not replace it.
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a058e31eb3f4604154e9aecfa1dc033c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a058e31eb3f4604154e9aecfa1dc033c");
        }
    }

    public GuideView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d3e36a971303af354572e63f38a3a9a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d3e36a971303af354572e63f38a3a9a4");
        }
    }

    public GuideView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e712ab91c7697c64b255b56efd2718f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e712ab91c7697c64b255b56efd2718f4");
        }
    }

    @Override
    public void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e9db91003627e5f5e1600216b43f7334", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e9db91003627e5f5e1600216b43f7334");
            return;
        }
        // Every id below must exist in the inflated layout; a missing one leaves its field null,
        // and the show methods later fail on it with a NullPointerException.
        super.onFinishInflate();
        this.guideImage = (ImageView) findViewById(R.id.iv_smile_action_video_guide);
        this.leftImage = (ImageView) findViewById(R.id.iv_smile_action_video_guide_left);
        this.rightImage = (ImageView) findViewById(R.id.iv_smile_action_video_guide_right);
        this.actionLayout = (LinearLayout) findViewById(R.id.ly_action);
        this.nameText = (TextView) findViewById(R.id.tv_action_name);
        this.descriptionText = (TextView) findViewById(R.id.tv_action_description);
        this.countdownText = (TextView) findViewById(R.id.tv_time_count_down);
        this.errorText = (TextView) findViewById(R.id.tv_error_msg);
        this.eyeImage = (ImageView) findViewById(R.id.iv_smile_action_video_guide_eye);
        this.mouthImage = (ImageView) findViewById(R.id.iv_smile_action_video_guide_mouth);
        this.statusImage = (ImageView) findViewById(R.id.iv_bioassay_status);
        // The casts throw ClassCastException if the eye or mouth image has a drawable that is not
        // an AnimationDrawable.
        this.eyeAnimation = (AnimationDrawable) this.eyeImage.getDrawable();
        this.mouthAnimation = (AnimationDrawable) this.mouthImage.getDrawable();
    }

    @Override
    public void setGuideImgResId(int i) {
        // Only stores the id; the visible guide image changes on the next refreshAction, where -1
        // selects the default face.
        this.guideImgResId = i;
    }

    @Override
    public final void showAction(ActionBean actionBean) {
        Object[] objArr = {actionBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a1bf34e241b4c368e36f3faf749c6a9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a1bf34e241b4c368e36f3faf749c6a9a");
            return;
        }
        // The countdown is made visible here, but refreshAction hides it again for type 10; for
        // example, a type-10 action leaves the countdown gone and a type-2 action shows it.
        this.errorText.setVisibility(View.GONE);
        this.statusImage.setVisibility(View.GONE);
        this.countdownText.setVisibility(View.VISIBLE);
        refreshAction(actionBean);
    }

    @Override
    public final void updateCountdown(ActionBean actionBean, int i) {
        Object[] objArr = {actionBean, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "888723763edd64ced7b6f305a9d678c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "888723763edd64ced7b6f305a9d678c8");
            return;
        }
        // Unlike the other show methods this checks for null, so a tick before inflation is
        // ignored; the action argument is unused, and the number is written as plain decimal text,
        // for example 3 becomes "3".
        TextView textView = this.countdownText;
        if (textView != null) {
            textView.setText(i + "");
        }
    }

    @Override
    public final void showCountdown(ActionBean actionBean) {
        Object[] objArr = {actionBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a2cae4720e482ec4940d04452060e0ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a2cae4720e482ec4940d04452060e0ac");
            return;
        }
        // Only the error text is hidden here; the status image keeps whatever visibility it had.
        this.errorText.setVisibility(View.GONE);
        this.countdownText.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean showStatusOnly(ActionBean actionBean) {
        Object[] objArr = {actionBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d9fe6655c327bfcaf5ac7dcc4d1c570d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d9fe6655c327bfcaf5ac7dcc4d1c570d")).booleanValue();
        }
        this.errorText.setVisibility(View.GONE);
        this.countdownText.setVisibility(View.GONE);
        // Only a GONE status image is made visible, so one set to INVISIBLE elsewhere stays
        // hidden; the method returns true in every case.
        if (this.statusImage.getVisibility() == View.GONE) {
            this.statusImage.setVisibility(View.VISIBLE);
        }
        return true;
    }

    public final void showError(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cdef97eecc4cf1fc52fae08b7cfb22be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cdef97eecc4cf1fc52fae08b7cfb22be");
            return;
        }
        // The status image is left as it is, so an error can appear alongside a status icon shown
        // earlier.
        this.countdownText.setVisibility(View.GONE);
        this.errorText.setVisibility(View.VISIBLE);
        this.errorText.setText(str);
    }

    public final void refreshAction(ActionBean actionBean) {
        Object[] objArr = {actionBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fe55f3f7cc1cb9d92636deee2d80ee4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fe55f3f7cc1cb9d92636deee2d80ee4e");
            return;
        }
        // playAction reads actionBean.type first, so a null action throws before any text changes.
        playAction(actionBean);
        this.nameText.setVisibility(View.VISIBLE);
        this.nameText.setText(actionBean.name);
        // A null or empty description hides its line rather than leaving an empty row.
        if (!TextUtils.isEmpty(actionBean.desc)) {
            this.descriptionText.setVisibility(View.VISIBLE);
            this.descriptionText.setText(actionBean.desc);
        } else {
            this.descriptionText.setVisibility(View.GONE);
        }
        // Type 10 hides the countdown; any other type shows its duration as text, for example a
        // duration of 5 shows "5".
        if (actionBean.type == 10) {
            this.countdownText.setVisibility(View.GONE);
        } else {
            this.countdownText.setVisibility(View.VISIBLE);
            this.countdownText.setText(actionBean.duration + "");
        }
        // -1 means no custom guide image was set, so the default face is shown.
        if (this.guideImgResId == -1) {
            this.guideImage.setImageResource(R.drawable.bio_ic_smile_action_video_guide_face);
        } else {
            this.guideImage.setImageResource(this.guideImgResId);
        }
    }

    private void playAction(ActionBean actionBean) {
        Object[] objArr = {actionBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d49fde4049ed431a79353c496841a045", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d49fde4049ed431a79353c496841a045");
            return;
        }
        FadeAnimation fadeAnimation = new FadeAnimation();
        // The 600 ms fade restarts on the whole action block on every call, even when the type
        // repeats.
        fadeAnimation.setDuration(600L);
        this.actionLayout.startAnimation(fadeAnimation);
        // Switching to type 1 or 2 stops the other frame animation and detaches any left/right
        // pulses, so only the chosen hint is visible and animating.
        if (actionBean.type == 1) {
            AnimationDrawable animationDrawable = this.eyeAnimation;
            if (animationDrawable != null) {
                animationDrawable.start();
            }
            AnimationDrawable animationDrawable2 = this.mouthAnimation;
            if (animationDrawable2 != null) {
                animationDrawable2.stop();
            }
            clearViewAnimations();
            this.leftImage.setVisibility(View.GONE);
            this.rightImage.setVisibility(View.GONE);
            this.eyeImage.setVisibility(View.VISIBLE);
            this.mouthImage.setVisibility(View.GONE);
        } else if (actionBean.type == 2) {
            AnimationDrawable animationDrawable3 = this.mouthAnimation;
            if (animationDrawable3 != null) {
                animationDrawable3.start();
            }
            AnimationDrawable animationDrawable4 = this.eyeAnimation;
            if (animationDrawable4 != null) {
                animationDrawable4.stop();
            }
            clearViewAnimations();
            this.leftImage.setVisibility(View.GONE);
            this.rightImage.setVisibility(View.GONE);
            this.eyeImage.setVisibility(View.GONE);
            this.mouthImage.setVisibility(View.VISIBLE);
        } else if (actionBean.type == 3) {
            // With REVERSE and a repeat count of -1 (infinite), the right image fades 0.1 to 1
            // while the left fades 1 to 0.1, each leg taking 1500 ms, so the two alternate until
            // clearViewAnimations detaches them.
            this.rightAnimation = new AlphaAnimation(0.1f, 1.0f);
            this.rightAnimation.setDuration(1500);
            this.rightAnimation.setRepeatMode(Animation.REVERSE);
            this.rightAnimation.setRepeatCount(-1);
            this.leftAnimation = new AlphaAnimation(1.0f, 0.1f);
            this.leftAnimation.setDuration(1500);
            this.leftAnimation.setRepeatMode(Animation.REVERSE);
            this.leftAnimation.setRepeatCount(-1);
            // setAnimation attaches the animations without starting them, so they begin once the
            // images are drawn, after they are made visible below.
            this.leftImage.setAnimation(this.leftAnimation);
            this.rightImage.setAnimation(this.rightAnimation);
            stopFrameAnimations();
            this.leftImage.setVisibility(View.VISIBLE);
            this.rightImage.setVisibility(View.VISIBLE);
            this.eyeImage.setVisibility(View.GONE);
            this.mouthImage.setVisibility(View.GONE);
        } else {
            // Any other type, including 10, stops both frame animations, detaches the pulses and
            // hides all four hint images.
            stopFrameAnimations();
            clearViewAnimations();
            this.leftImage.setVisibility(View.GONE);
            this.rightImage.setVisibility(View.GONE);
            this.eyeImage.setVisibility(View.GONE);
            this.mouthImage.setVisibility(View.GONE);
        }
    }

    private void clearViewAnimations() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8f86edd36022df009aa1028368b27928", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8f86edd36022df009aa1028368b27928");
            return;
        }
        // Each check uses the animation field only as a sign that one was attached; the fields are
        // kept, so later calls just clear the images again.
        if (this.rightAnimation != null) {
            this.rightImage.clearAnimation();
        }
        if (this.leftAnimation != null) {
            this.leftImage.clearAnimation();
        }
    }

    private void stopFrameAnimations() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "11a5f330b93bf21260eff3ff96d0bfd8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "11a5f330b93bf21260eff3ff96d0bfd8");
            return;
        }
        // AnimationDrawable.stop halts on the current frame, so a stopped eye or mouth image keeps
        // showing that frame while visible.
        AnimationDrawable animationDrawable = this.eyeAnimation;
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        AnimationDrawable animationDrawable2 = this.mouthAnimation;
        if (animationDrawable2 != null) {
            animationDrawable2.stop();
        }
    }
}
