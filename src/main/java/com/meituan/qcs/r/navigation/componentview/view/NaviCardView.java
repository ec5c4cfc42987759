package com.meituan.qcs.r.navigation.componentview.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.qcs.r.navigation.provider.tipmsg.TipMsg;

/**
 * The card of a navigation screen: destination, remaining distance and time, notices, tips and
 * the start button.
 */
public interface NaviCardView {

    @NonNull
    View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container);

    View getRootView();

    void setStartEnabled(boolean enable);

    /**
     * Told when the start button or its pulse is pressed.
     */
    void setCycleClickListener(@Nullable View.OnClickListener l);

    void setEndName(String poiName);

    void showTipMsg(TipMsg message);

    @Nullable
    LeftInfoComponent getLeftInfo();

    @Nullable
    NoticeInfoComponent getNoticeInfo();

    void setNightMode(boolean isNightMode);
}
