/*
 * Fragment that builds its views in code: an order's paid amount above a hidden column of fee
 * lines. The order travels in the arguments Bundle, and both onCreateView and update render
 * through bind, which does nothing until the views exist. A tap on the amount flips the lines'
 * visibility and tells feeListener.
 */
package com.meituan.qcs.r.module.orderui.fee;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.pay.PriceShow;
import com.meituan.qcs.r.module.orderui.listener.OrderFeeListener;

/**
 * An order's fees: the amount the passenger pays, and under it the fee lines, which a tap on the
 * amount shows and hides.
 */
public class OrderFeeDetailFragment extends Fragment {

    private static final String ARG_ORDER = "order_info";

    /**
     * Set by the host, not by this class; while it is null, taps only toggle the lines.
     */
    @Nullable
    public OrderFeeListener feeListener;

    @Nullable
    private TextView totalView;
    @Nullable
    private LinearLayout linesView;

    /**
     * The order is kept as a Serializable argument so a re-created fragment can render it again.
     */
    public static OrderFeeDetailFragment newInstance(OrderInfo orderInfo) {
        OrderFeeDetailFragment fragment = new OrderFeeDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ORDER, orderInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        totalView = new TextView(inflater.getContext());
        totalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both views exist here, since this listener is only set once onCreateView has
                // made them.
                linesView.setVisibility(linesView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                if (feeListener != null) {
                    feeListener.onFeeDetailClick();
                }
            }
        });
        linesView = new LinearLayout(inflater.getContext());
        linesView.setOrientation(LinearLayout.VERTICAL);
        linesView.setVisibility(View.GONE);
        root.addView(totalView);
        root.addView(linesView);
        bind(getArguments() == null ? null : (OrderInfo) getArguments().getSerializable(ARG_ORDER));
        return root;
    }

    /**
     * Writes the new order into the arguments first, so a later onCreateView shows it, then
     * renders it now if the views exist.
     */
    public void update(OrderInfo orderInfo) {
        if (getArguments() != null) {
            getArguments().putSerializable(ARG_ORDER, orderInfo);
        }
        bind(orderInfo);
    }

    private void bind(@Nullable OrderInfo orderInfo) {
        if (totalView == null || linesView == null || orderInfo == null) {
            return;
        }
        totalView.setText(orderInfo.payInfo == null ? null : orderInfo.payInfo.money);
        // Cleared on each bind so a second update replaces the lines instead of adding to them.
        linesView.removeAllViews();
        if (orderInfo.priceShowList == null) {
            return;
        }
        for (PriceShow priceShow : orderInfo.priceShowList) {
            TextView line = new TextView(linesView.getContext());
            // A line with name Base and value 12 reads as "Base  12", with two spaces between.
            line.setText(priceShow.name + "  " + priceShow.value);
            linesView.addView(line);
        }
    }
}
