package com.meituan.qcs.r.module.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.qcs.roc.android.R;

/**
 * A row of five stars. A tap on a star rates that many stars and tells the listener.
 */
public class CustomRatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private OnRatingChangeListener listener;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int stars = i + 1;
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.widgets_ic_star_off);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(stars);
                    if (listener != null) {
                        listener.onRatingChanged(stars, true);
                    }
                }
            });
            addView(star);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the rating; the listener is not told.
     */
    public void setRating(float rating) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < Math.ceil(rating) ? R.drawable.widgets_ic_star_on : R.drawable.widgets_ic_star_off);
        }
    }

    /**
     * Listener of the rating; touched is true when the driver changed it.
     */
    public interface OnRatingChangeListener {
        void onRatingChanged(float rating, boolean touched);
    }
}
