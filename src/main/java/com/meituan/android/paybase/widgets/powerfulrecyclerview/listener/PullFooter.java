package com.meituan.android.paybase.widgets.powerfulrecyclerview.listener;

/**
 * Footer of a list that loads more items at its end.
 */
public interface PullFooter {

    void startLoading();

    void reset();
}
