/*
 * Wraps a RecyclerView in the pull-to-refresh base so the list can be pulled from its top or its
 * bottom, and lets callers attach a sticky-header decoration to that inner list. The base asks the
 * two readiness checks whether a pull may start, and both answer from the list's own scroll state.
 */
package com.meituan.qcs.r.module.widgets.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

/**
 * A pull-to-refresh RecyclerView whose rows sit under sticky headers.
 */
public class PullToStickyHeadRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToStickyHeadRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToStickyHeadRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs are not passed on, so XML attributes set on this view do not reach the inner
        // RecyclerView.
        return new RecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // canScrollVertically(-1) is false only when the list cannot move further up, so a pull
        // from the start begins only at the very top of the list.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }

    /**
     * Draws the headers of the decoration over the list.
     */
    public void setStickyRecyclerHeadersDecoration(StickyRecyclerHeadersDecoration decoration) {
        getRefreshableView().addItemDecoration(decoration);
    }
}
