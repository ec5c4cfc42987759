/*
 * Fragment that shows a false-order judgement's title over its content, in views built in code.
 * The judgement travels as a Serializable argument. onCreateView and update both hand it to bind,
 * which fills the two views once they exist.
 */
package com.meituan.qcs.r.module.orderui.sham;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.bean.order.FalseOrderInfo;

/**
 * Why an order was judged a false order: the title and the text of the judgement.
 */
public class FalseOrderInfoFragment extends Fragment {

    private static final String ARG_INFO = "false_order_info";

    @Nullable
    private TextView titleView;
    @Nullable
    private TextView contentView;

    /**
     * Storing the info in the arguments lets the platform re-create the fragment with the same
     * judgement.
     */
    public static FalseOrderInfoFragment newInstance(FalseOrderInfo info) {
        FalseOrderInfoFragment fragment = new FalseOrderInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_INFO, info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(inflater.getContext());
        contentView = new TextView(inflater.getContext());
        root.addView(titleView);
        root.addView(contentView);
        // A fragment made without newInstance has no arguments, so bind gets null and leaves the
        // views empty.
        bind(getArguments() == null ? null : (FalseOrderInfo) getArguments().getSerializable(ARG_INFO));
        return root;
    }

    /**
     * Keeps the new info in the arguments so a re-created view shows it rather than the first one.
     */
    public void update(FalseOrderInfo info) {
        if (getArguments() != null) {
            getArguments().putSerializable(ARG_INFO, info);
        }
        bind(info);
    }

    private void bind(@Nullable FalseOrderInfo info) {
        if (titleView == null || contentView == null || info == null) {
            return;
        }
        titleView.setText(info.title);
        contentView.setText(info.content);
    }
}
