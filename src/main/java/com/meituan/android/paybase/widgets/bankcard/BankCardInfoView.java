/*
 * Shows one bank card as a view that inflates its layout into itself and exposes setters, each
 * writing one piece of card data into a child view looked up by id on every call. Icon, tag and
 * watermark images go through the image loader held by PayConfig; only the watermark passes
 * through CroppedImageTarget, which holds its ImageView weakly and shows the top-left part of the
 * loaded bitmap. The background is a rounded diagonal gradient whose two colors come from
 * BankCardColors. The setters find their child views only after the constructors have inflated the
 * layout.
 */
package com.meituan.android.paybase.widgets.bankcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.config.PayConfig;
import com.meituan.android.paybase.imageloader.ImageLoadCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public final class BankCardInfoView extends FrameLayout {
    /**
     * Shared by the PatchProxy checks at the top of the methods here; when a redirect applies, the
     * call is dispatched to it and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    public BankCardInfoView(@NonNull Context context) {
        super(context);

        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "e375d05065a3773ecce3e0d0b4abc467", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "e375d05065a3773ecce3e0d0b4abc467");
            return;
        }

        // Runs only when the check above does not divert the call; every setter's findViewById
        // relies on the views this inflates.
        initView();
    }

    public BankCardInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "2ff5d873bb43436b30acc21d01c8eb6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "2ff5d873bb43436b30acc21d01c8eb6b");
            return;
        }

        initView();
    }

    public BankCardInfoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "b96832a3c47951dfd30353ca1f90a9b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "b96832a3c47951dfd30353ca1f90a9b7");
            return;
        }

        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f51fe8d4983f43a4945337c41d55cd86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f51fe8d4983f43a4945337c41d55cd86");
            return;
        }

        // Attaches the inflated layout as children of this FrameLayout, so ids such as bank_icon
        // and card_tail resolve through this view's findViewById.
        inflate(getContext(), R.layout.paybase__bankcard_info, this);
    }

    public final void setIcon(String iconUrl) {
        if (PatchProxy.isSupport(new Object[]{iconUrl}, this, patchRedirect, false, "3c8526ba23d8f23f7158c3a145db4025", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{iconUrl}, this, patchRedirect, false, "3c8526ba23d8f23f7158c3a145db4025");
            return;
        }

        // A null or empty URL clears the icon instead of loading, so a view previously bound to
        // another card does not keep showing its old image.
        if (!TextUtils.isEmpty(iconUrl)) {
            PayConfig.getInstance().getImageLoader().load(iconUrl).into((ImageView) findViewById(R.id.bank_icon));
        } else {
            ((ImageView) findViewById(R.id.bank_icon)).setImageDrawable(null);
        }
    }

    public final void setWaterMark(String watermarkUrl) {
        if (PatchProxy.isSupport(new Object[]{watermarkUrl}, this, patchRedirect, false, "efe02e619c4824b3040fd895ba059e0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{watermarkUrl}, this, patchRedirect, false, "efe02e619c4824b3040fd895ba059e0f");
            return;
        }

        if (!TextUtils.isEmpty(watermarkUrl)) {
            // A fresh target per call wraps the watermark ImageView so the loaded bitmap is
            // cropped in onSuccess before display rather than shown whole.
            CroppedImageTarget croppedImageTarget = new CroppedImageTarget((ImageView) findViewById(R.id.bank_watermark));
            PayConfig.getInstance().getImageLoader().load(watermarkUrl).into(croppedImageTarget);
        } else {
            ((ImageView) findViewById(R.id.bank_watermark)).setImageDrawable(null);
        }
    }

    public final void setName(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, patchRedirect, false, "2b18945b85bd98a92f9c1b0e9da9bf89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, patchRedirect, false, "2b18945b85bd98a92f9c1b0e9da9bf89");
            return;
        }

        ((TextView) findViewById(R.id.name)).setText(name);
    }

    public final void setType(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, patchRedirect, false, "216e083d4bbdd66c21e7dae094af28a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, patchRedirect, false, "216e083d4bbdd66c21e7dae094af28a1");
            return;
        }

        ((TextView) findViewById(R.id.type)).setText(type);
    }

    public final void setCardTail(String cardTail) {
        if (PatchProxy.isSupport(new Object[]{cardTail}, this, patchRedirect, false, "121c2b4a1d406479e0722f15f919d9e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cardTail}, this, patchRedirect, false, "121c2b4a1d406479e0722f15f919d9e2");
            return;
        }

        String format;
        // Devices whose Build.BRAND equals "oppo" in any letter case get a separate format
        // resource; either way String.format substitutes cardTail into that resource pattern.
        if ("oppo".equalsIgnoreCase(Build.BRAND)) {
            format = getContext().getString(R.string.paybase__bankcard_detail_bankcard_number_prefix_oppo);
        } else {
            format = getContext().getString(R.string.paybase__bankcard_detail_bankcard_number_prefix);
        }
        ((TextView) findViewById(R.id.card_tail)).setText(String.format(format, cardTail));
    }

    public final void setBackground(String bankBgColors) {
        if (PatchProxy.isSupport(new Object[]{bankBgColors}, this, patchRedirect, false, "0532b0d5e15608d201c4879bb8e0d645", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bankBgColors}, this, patchRedirect, false, "0532b0d5e15608d201c4879bb8e0d645");
            return;
        }

        // These resource colors are the fallback used when bankBgColors is null, empty, has no
        // colon, or holds an unparsable color; a null argument, for example, gives a gradient of
        // exactly these two.
        final int defaultStartColor = getResources().getColor(R.color.paybase__bankcard_list_bg_gradient_start);
        final int defaultEndColor = getResources().getColor(R.color.paybase__bankcard_list_bg_gradient_end);
        int[] colors = BankCardColors.parseGradientColors(bankBgColors, defaultStartColor, defaultEndColor);
        // TL_BR runs the gradient from the top-left corner to the bottom-right; the corner radius
        // is the dimension resource converted to whole pixels.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        background.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.paybase__bankcard_list_item_radius));
        View view = findViewById(R.id.bankcard_background);
        applyBackground(view, background);
    }

    private void applyBackground(View view, Drawable background) {
        if (PatchProxy.isSupport(new Object[]{view, background}, this, patchRedirect, false, "7887429075de37ae3c7831a738e767e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, background}, this, patchRedirect, false, "7887429075de37ae3c7831a738e767e6");
            return;
        }

        // A missing bankcard_background view makes this a no-op instead of a NullPointerException.
        if (view == null) {
            return;
        }
        // View.setBackground exists only from API 16 (Jelly Bean); older platforms need the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            //noinspection deprecation
            view.setBackgroundDrawable(background);
        }
    }

    public final void setTagIcon(String tagUrl) {
        if (PatchProxy.isSupport(new Object[]{tagUrl}, this, patchRedirect, false, "9c691eab137a6184c7454abe702a45c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tagUrl}, this, patchRedirect, false, "9c691eab137a6184c7454abe702a45c5");
            return;
        }

        ImageView imageView = (ImageView) findViewById(R.id.bankcard_tag);
        // A URL both loads the tag and makes it visible, undoing an earlier hideTag; an empty URL
        // only clears the image and leaves visibility as it was.
        if (!TextUtils.isEmpty(tagUrl)) {
            PayConfig.getInstance().getImageLoader().load(tagUrl).into(imageView);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Uses GONE, so the tag stops taking layout space until setTagIcon is called with a non-empty
     * URL.
     */
    public final void hideTag() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fb14d69240f425602e018dfabbc6f994", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fb14d69240f425602e018dfabbc6f994");
            return;
        }

        ((ImageView) findViewById(R.id.bankcard_tag)).setVisibility(GONE);
    }

    /**
     * Receives the watermark bitmap from the image loader and displays a cropped copy in the
     * ImageView it was built with.
     */
    static final class CroppedImageTarget implements ImageLoadCallback {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Weak so a pending load held by the loader does not keep the ImageView, and through it
         * the card view, from being collected; onSuccess drops the bitmap if the view is gone.
         */
        private WeakReference<ImageView> viewRef;

        private CroppedImageTarget(ImageView view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "527dc1e989a1545b16bc2416eb99d1b8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "527dc1e989a1545b16bc2416eb99d1b8");
                return;
            }

            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public final void onSuccess(Bitmap loadedImage) {
            if (PatchProxy.isSupport(new Object[]{loadedImage}, this, patchRedirect, false, "ae9ed80ea278aff116e640327a50ea7a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{loadedImage}, this, patchRedirect, false, "ae9ed80ea278aff116e640327a50ea7a");
                return;
            }

            ImageView imageView = viewRef.get();
            if (imageView != null) {
                // Keeps the top-left 80% of the width and 67% of the height.
                Bitmap croppedBitmap = cropBitmap(loadedImage, 0.80f, 0.67f);
                imageView.setImageBitmap(croppedBitmap);
            }
        }

        @Override
        public final void onFailure() {
        }

        /**
         * Truncates each scaled side to an int: a 300x200 source gives (int)(300 * 0.80f) = 240 by
         * (int)(200 * 0.67f) = 134, cut from the origin.
         */
        public final Bitmap cropBitmap(Bitmap source, float widthRatio, float heightRatio) {
            if (PatchProxy.isSupport(new Object[]{source, new Float(widthRatio), new Float(heightRatio)}, this, patchRedirect, false, "ffb8176fb615582729f7b7ddebb127f1", 4611686018427387904L)) {
                return (Bitmap) PatchProxy.accessDispatch(new Object[]{source, new Float(widthRatio), new Float(heightRatio)}, this, patchRedirect, false, "ffb8176fb615582729f7b7ddebb127f1");
            }

            // A null bitmap yields null, which onSuccess passes to setImageBitmap, clearing the
            // watermark.
            if (source == null) {
                return null;
            }
            int w = (int) (source.getWidth() * widthRatio);
            int h = (int) (source.getHeight() * heightRatio);
            // A 1-pixel-wide source scales to width 0, which createBitmap rejects with an
            // IllegalArgumentException; the catch then returns the uncropped source.
            try {
                return Bitmap.createBitmap(source, 0, 0, w, h);
            } catch (Exception e) {
                e.printStackTrace();
                return source;
            }
        }
    }
}
