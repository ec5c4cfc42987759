/*
 * Draws the distance choices the back end offers as radio buttons, one per option, built anew on
 * each showSetting and checked where the option equals the held distance. A tap saves that option
 * under KEY_DISTANCE. The answer is parsed into distanceSetting.distance, and the base's redraw
 * rebuilds the buttons from it.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment.distance;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.SettingResult;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingInfo;
import com.meituan.qcs.r.module.worksetting.ui.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.ui.fragment.AbsWorkSettingFragment;

/**
 * How far from the driver the orders may start: one button per distance the back end offers.
 */
public class DistanceFragment extends AbsWorkSettingFragment {

    private RadioGroup distanceGroup;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.worksetting_fragment_distance, container, false);
        distanceGroup = root.findViewById(R.id.rg_distance);
        return root;
    }

    @Override
    protected void showSetting(WorkSettingInfo info) {
        // Old buttons are removed first, so a redraw after a save adds no duplicates; with no
        // setting or no options, the group is left empty.
        distanceGroup.removeAllViews();
        WorkSettingInfo.DistanceSetting setting = info.distanceSetting;
        if (setting == null || setting.options == null) {
            return;
        }
        for (final Integer option : setting.options) {
            RadioButton button = new RadioButton(getContext());
            button.setText(getString(R.string.worksetting_distance_km, option));
            distanceGroup.addView(button);
            // option is unboxed, so == compares numbers, e.g. option 5 with a held distance of 5
            // checks that button.
            button.setChecked(option == setting.distance);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSetting(WorkSettingModel.KEY_DISTANCE, option);
                }
            });
        }
    }

    @Override
    protected void onSettingSaved(WorkSettingInfo info, SettingResult result) {
        if (info.distanceSetting == null) {
            return;
        }
        try {
            info.distanceSetting.distance = Integer.parseInt(result.value);
        } catch (NumberFormatException e) {
            // the distance stays as it was
        }
    }
}
