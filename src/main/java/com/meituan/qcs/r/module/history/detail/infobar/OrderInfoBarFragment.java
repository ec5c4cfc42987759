/*
 * Shows when an order was placed and where its trip started and ended, in three text views. The
 * layout is inflated in onCreateView, the views are found in onViewCreated, and bindOrder then
 * fills them from an OrderInfo.
 */
package com.meituan.qcs.r.module.history.detail.infobar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.history.R;

/**
 * The bar at the top of the order detail: when the order was placed, and where the trip started
 * and ended.
 */
public class OrderInfoBarFragment extends BaseFragment {

    private TextView timeView;
    private TextView startView;
    private TextView endView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.history_fragment_info_bar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timeView = view.findViewById(R.id.tv_order_time);
        startView = view.findViewById(R.id.tv_start_address);
        endView = view.findViewById(R.id.tv_end_address);
    }

    /**
     * Needs the views bound in onViewCreated first.
     */
    public void bindOrder(OrderInfo orderInfo) {
        // Formats the order time in the device's time zone on a 24-hour clock, for example 14:05
        // rather than 2:05 PM.
        timeView.setText(DateFormat.format("yyyy-MM-dd HH:mm", orderInfo.orderTime));
        startView.setText(orderInfo.startAddress);
        endView.setText(orderInfo.endAddress);
    }
}
