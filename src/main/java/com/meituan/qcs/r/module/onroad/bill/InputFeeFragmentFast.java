package com.meituan.qcs.r.module.onroad.bill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.toolkit.OrderTypeParser;

/**
 * One fee the driver enters on the check-bill page (highway, road and bridge, parking, other):
 * its name and an amount field. Each change of the amount is told to feeListener with this
 * fragment's id.
 */
public class InputFeeFragmentFast extends Fragment {

    @Nullable
    public FeeInputListener feeListener;

    private TextView feeNameView;
    private String feeName;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.onroad_fast_fragment_input_fee, container, false);
        feeNameView = (TextView) view.findViewById(R.id.tv_fee_name);
        feeNameView.setText(feeName);
        EditText feeInput = (EditText) view.findViewById(R.id.et_fee);
        feeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (feeListener != null) {
                    feeListener.onFeeChanged(getId(), OrderTypeParser.parseDouble(s.toString()));
                }
            }
        });
        return view;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
        if (feeNameView != null) {
            feeNameView.setText(feeName);
        }
    }

    /**
     * Told of each change of a fee: the fragment's id and the amount (0 when the field is empty).
     */
    public interface FeeInputListener {
        void onFeeChanged(int id, double fee);
    }
}
