package com.meituan.android.paybase.widgets.powerfulrecyclerview.listener;

/**
 * Header of a pull-to-refresh list; the list tells it each stage of a pull.
 */
public interface PullHeader {

    /** The pull is not far enough to refresh yet. */
    void showPullHint();

    /** Letting go now refreshes. */
    void showReleaseHint();

    /** The list is refreshing. */
    void showLoading();

    /** The pull went back to rest; distance and progress of the pull. */
    void onPullReset(float distance, float progress);

    /** The pull moved; distance and progress (0..1 and beyond) of the pull. */
    void onPullProgress(float distance, float progress);
}
