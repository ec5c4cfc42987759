/*
 * Fragment that shows only the back end's failure message for an order's fees. newInstance keeps
 * just that message in the arguments, and onCreateView reads it from there. updateOrderInfo writes
 * a new message into the arguments and, when the view exists, into the view.
 */
package com.meituan.qcs.r.module.orderui.fee;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.module.bean.order.OrderInfo;

/**
 * Shown in place of an order's fees when the back end could not work them out: its message.
 */
public class OrderFeeErrorFragment extends Fragment {

    private static final String ARG_MESSAGE = "fail_message";

    @Nullable
    private TextView messageView;

    public static OrderFeeErrorFragment newInstance(OrderInfo orderInfo) {
        OrderFeeErrorFragment fragment = new OrderFeeErrorFragment();
        Bundle args = new Bundle();
        // Only the message is kept, not the whole order.
        args.putString(ARG_MESSAGE, orderInfo.orderInfoFailMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        messageView = new TextView(inflater.getContext());
        messageView.setText(getArguments() == null ? null : getArguments().getString(ARG_MESSAGE));
        return messageView;
    }

    /**
     * Before the view exists only the arguments change, and onCreateView later shows the new
     * message.
     */
    public void updateOrderInfo(OrderInfo orderInfo) {
        if (getArguments() != null) {
            getArguments().putString(ARG_MESSAGE, orderInfo.orderInfoFailMessage);
        }
        if (messageView != null) {
            messageView.setText(orderInfo.orderInfoFailMessage);
        }
    }
}
