/*
 * Builder collects the anchor, the text, the direction, the anchor height, the focus and
 * outside-touch flags and an optional dismiss callback. The constructor wraps the text in a
 * TextView inside a wrap-content PopupWindow. show() places it as a drop-down from the anchor and
 * moves it up for DIRECTION_TOP.
 */
package com.meituan.qcs.uicomponents.widgets.tips;

import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small text bubble shown next to an anchor view.
 */
public class TipsPopup {
    /** Show the bubble above the anchor. */
    public static final int DIRECTION_TOP = 32;

    private final PopupWindow window;
    private final View anchor;
    private final int direction;
    private final int anchorHeight;

    TipsPopup(Builder builder) {
        this.anchor = builder.anchor;
        this.direction = builder.direction;
        this.anchorHeight = builder.anchorHeight;
        // The anchor's context builds the text view, so the anchor must not be null.
        TextView text = new TextView(anchor.getContext());
        text.setText(builder.text);
        window = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Colour 0 is fully transparent, so only the text shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // The cancelable flag decides whether the window takes focus.
        window.setFocusable(builder.cancelable);
        window.setOutsideTouchable(builder.outsideTouchable);
        final Callback callback = builder.callback;
        if (callback != null) {
            // The callback runs however the window closes, dismiss() included.
            window.setOnDismissListener(callback::onDismiss);
        }
    }

    public void show() {
        // With anchorHeight 40 and DIRECTION_TOP the offset is -80, which lifts the bubble from
        // below the anchor to above it. Any other direction keeps it just under the anchor. If
        // setAnchorSize was never called, the height is 0 and even DIRECTION_TOP shows it below.
        int yOffset = direction == DIRECTION_TOP ? -2 * anchorHeight : 0;
        window.showAsDropDown(anchor, 0, yOffset);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }

    /**
     * Told when the bubble has closed.
     */
    public interface Callback {
        void onDismiss();
    }

    /**
     * Builds a bubble for an anchor and a text.
     */
    public static class Builder {
        final View anchor;
        final String text;
        boolean cancelable = true;
        boolean outsideTouchable = true;
        /**
         * Above the anchor unless setDirection changes it.
         */
        int direction = DIRECTION_TOP;
        int anchorHeight;
        @Nullable
        Callback callback;

        public Builder(@NonNull View anchor, String text) {
            this.anchor = anchor;
            this.text = text;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        /**
         * Only the height is kept; the width is ignored.
         */
        public Builder setAnchorSize(int width, int height) {
            this.anchorHeight = height;
            return this;
        }

        public Builder setCallback(@Nullable Callback callback) {
            this.callback = callback;
            return this;
        }

        public TipsPopup build() {
            return new TipsPopup(this);
        }
    }
}
