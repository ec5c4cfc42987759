package com.meituan.qcs.r.module.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * A divider under each row of a list, but not under the last row of a sticky-header group (the
 * next header separates them). The divider starts {@link #b} pixels from the left; that inset is
 * painted with the inset drawable.
 */
public class CommonDividerDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter adapter;
    private final Drawable divider;
    private final int dividerHeight;
    private final Drawable insetDrawable;

    /**
     * The left inset of the divider, in pixels.
     */
    public int b;

    public CommonDividerDecoration(StickyRecyclerHeadersAdapter adapter, Drawable divider, int dividerHeight, Drawable insetDrawable) {
        this.adapter = adapter;
        this.divider = divider;
        this.dividerHeight = dividerHeight;
        this.insetDrawable = insetDrawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, hasDivider(position) ? dividerHeight : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child))) {
                continue;
            }
            int top = child.getBottom();
            int bottom = top + dividerHeight;
            insetDrawable.setBounds(left, top, left + b, bottom);
            insetDrawable.draw(c);
            divider.setBounds(left + b, top, right, bottom);
            divider.draw(c);
        }
    }

    private boolean hasDivider(int position) {
        if (position == RecyclerView.NO_POSITION || position + 1 >= adapter.getItemCount()) {
            return false;
        }
        return adapter.getHeaderId(position) == adapter.getHeaderId(position + 1);
    }
}
