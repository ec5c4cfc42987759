package com.meituan.qcs.r.module.history.detail.tool;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.history.R;

/**
 * The tools of an order detail, opened from its menu: put the passenger on the blacklist, or close.
 */
public class HistoryToolsFragment extends DialogFragment implements View.OnClickListener {

    @Nullable
    public OnToolClickListener listener;

    /**
     * Told when a tool is picked.
     */
    public interface OnToolClickListener {
        void onBlacklistClick();
    }

    /**
     * The tools act on the order of the page through the listener; the sheet keeps no order.
     */
    public static HistoryToolsFragment newInstance(@Nullable OrderInfo orderInfo) {
        return new HistoryToolsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_fragment_tools, container, false);
        view.findViewById(R.id.tv_blacklist).setOnClickListener(this);
        view.findViewById(R.id.tv_tools_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
        if (v.getId() == R.id.tv_blacklist && listener != null) {
            listener.onBlacklistClick();
        }
    }
}
