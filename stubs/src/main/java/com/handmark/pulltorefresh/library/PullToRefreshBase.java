/*
 * Stand-in for the Android-PullToRefresh library's PullToRefreshBase: a container around one
 * scrolling view that reports a pull past the start (down) or the end (up) of that view to its
 * OnRefreshListener2, and holds the refreshing state until onRefreshComplete. No header/footer
 * animation is drawn.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls the view answers. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** The direction the view scrolls in. */
    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /** Told of a pull down (refresh) and a pull up (more). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float downY;
    private boolean dragging;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** Whether the view shows the start of its content, so that a pull down refreshes. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view shows the end of its content, so that a pull up loads more. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as if pulled down: the listener's onPullDownToRefresh runs. */
    public final void setRefreshing() {
        if (!refreshing && mode.permitsPullFromStart()) {
            refreshing = true;
            if (onRefreshListener2 != null) {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = !refreshing && pullDirection(event.getY() - downY) != 0;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int direction = refreshing ? 0 : pullDirection(event.getY() - downY);
                dragging = false;
                if (direction != 0) {
                    refreshing = true;
                    if (onRefreshListener2 != null) {
                        if (direction > 0) {
                            onRefreshListener2.onPullDownToRefresh(this);
                        } else {
                            onRefreshListener2.onPullUpToRefresh(this);
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * 1 for a pull down at the start of the content, -1 for a pull up at its end, 0 otherwise.
     */
    private int pullDirection(float dy) {
        if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
            return 1;
        }
        if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            return -1;
        }
        return 0;
    }
}
