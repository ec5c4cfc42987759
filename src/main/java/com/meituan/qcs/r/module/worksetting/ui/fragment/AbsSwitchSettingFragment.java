/*
 * Gives an on/off setting its whole behaviour, so a subclass only names its title, its back-end
 * key and the WorkSettingInfo field it reads and writes. A tap on the switch saves the switch's
 * new state through the base's saveSetting. When the back end answers, onSettingSaved writes the
 * parsed value into that field. The base then redraws the switch from the info, so a failed save
 * puts the switch back to the held value.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.SettingResult;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingInfo;

/**
 * A setting that is on or off: a title and a switch.
 */
public abstract class AbsSwitchSettingFragment extends AbsWorkSettingFragment {

    protected SwitchCompat settingSwitch;

    @StringRes
    protected abstract int getTitleRes();

    /**
     * The key the back end keeps the setting under.
     */
    protected abstract String getKey();

    protected abstract boolean isOpen(WorkSettingInfo info);

    protected abstract void setOpen(WorkSettingInfo info, boolean open);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.worksetting_fragment_switch, container, false);
        ((TextView) root.findViewById(R.id.tv_setting_title)).setText(getTitleRes());
        settingSwitch = root.findViewById(R.id.switch_setting);
        // a click is the driver's change; setChecked from showSetting makes none
        settingSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the state after the tap, so the saved value is the new
                // one, e.g. a switch that was off sends true.
                saveSetting(getKey(), settingSwitch.isChecked());
            }
        });
        return root;
    }

    @Override
    protected void showSetting(WorkSettingInfo info) {
        settingSwitch.setChecked(isOpen(info));
    }

    @Override
    protected void onSettingSaved(WorkSettingInfo info, SettingResult result) {
        // parseBoolean gives true only for "true" in any letter case; any other value, or null,
        // turns the setting off.
        setOpen(info, Boolean.parseBoolean(result.value));
    }
}
