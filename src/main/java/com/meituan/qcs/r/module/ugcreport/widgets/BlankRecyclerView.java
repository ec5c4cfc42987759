/*
 * Detects a tap on the part of a RecyclerView where no item lies and reports it to a single
 * listener. Every touch goes through RecyclerView's own handling first, so scrolling and item
 * touches still work as usual.
 */
package com.meituan.qcs.r.module.ugcreport.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that tells its listener of a tap on its empty area, where no item is.
 */
public class BlankRecyclerView extends RecyclerView {

    private BlankListener blankListener;

    public BlankRecyclerView(Context context) {
        super(context);
    }

    public BlankRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlankRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBlankListener(BlankListener listener) {
        this.blankListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Read before super, which can change the scroll state on ACTION_UP. A lift that ends a
        // drag started from a non-idle state, so it never counts as a blank tap.
        boolean wasIdle = getScrollState() == SCROLL_STATE_IDLE;
        boolean handled = super.onTouchEvent(e);
        if (e.getAction() == MotionEvent.ACTION_UP && blankListener != null && wasIdle
                && findChildViewUnder(e.getX(), e.getY()) == null) {
            blankListener.onBlankClick();
            // The event is reported as consumed once the listener has been told.
            return true;
        }
        return handled;
    }

    /**
     * Listener of taps on the empty area.
     */
    public interface BlankListener {
        void onBlankClick();
    }
}
