/*
 * Shows the order scope as two radio buttons and saves a new scope when either one is clicked. A
 * click passes the matching ORDER_SCOPE constant to saveSetting under KEY_ORDER_SCOPE. showSetting
 * checks the button whose constant equals the info's scope, and onSettingSaved parses the saved
 * value back into the info. onCreateView must run before showSetting, because showSetting uses the
 * buttons that onCreateView finds.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment.orderscope;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.SettingResult;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingInfo;
import com.meituan.qcs.r.module.worksetting.ui.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.ui.fragment.AbsWorkSettingFragment;

/**
 * Which orders the driver gets: of any distance, or only nearby ones.
 */
public class OrderScopeFragment extends AbsWorkSettingFragment {

    private RadioButton allButton;
    private RadioButton nearbyButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.worksetting_fragment_order_scope, container, false);
        allButton = root.findViewById(R.id.rb_scope_all);
        nearbyButton = root.findViewById(R.id.rb_scope_nearby);
        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSetting(WorkSettingModel.KEY_ORDER_SCOPE, WorkSettingInfo.ORDER_SCOPE_ALL);
            }
        });
        nearbyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSetting(WorkSettingModel.KEY_ORDER_SCOPE, WorkSettingInfo.ORDER_SCOPE_NEARBY);
            }
        });
        return root;
    }

    @Override
    protected void showSetting(WorkSettingInfo info) {
        // A scope equal to neither constant leaves both buttons unchecked; equal constants would
        // check both.
        allButton.setChecked(info.orderScope == WorkSettingInfo.ORDER_SCOPE_ALL);
        nearbyButton.setChecked(info.orderScope == WorkSettingInfo.ORDER_SCOPE_NEARBY);
    }

    @Override
    protected void onSettingSaved(WorkSettingInfo info, SettingResult result) {
        try {
            // result.value holds the scope as decimal text. Null, empty or non-numeric text, such
            // as "all", makes parseInt throw NumberFormatException.
            info.orderScope = Integer.parseInt(result.value);
        } catch (NumberFormatException e) {
            // the scope stays as it was
        }
    }
}
