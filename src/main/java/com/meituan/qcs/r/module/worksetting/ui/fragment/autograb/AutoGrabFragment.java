/*
 * Binds the auto-grab on/off setting to the switch row: its title, the KEY_AUTO_GRAB key, and the
 * autoGrabOpen field of WorkSettingInfo, which the base reads to draw the switch and writes after
 * a save.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment.autograb;

import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingInfo;
import com.meituan.qcs.r.module.worksetting.ui.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.ui.fragment.AbsSwitchSettingFragment;

/**
 * Whether orders are grabbed for the driver by themselves.
 */
public class AutoGrabFragment extends AbsSwitchSettingFragment {

    @Override
    protected int getTitleRes() {
        return R.string.worksetting_auto_grab;
    }

    @Override
    protected String getKey() {
        return WorkSettingModel.KEY_AUTO_GRAB;
    }

    @Override
    protected boolean isOpen(WorkSettingInfo info) {
        return info.autoGrabOpen;
    }

    @Override
    protected void setOpen(WorkSettingInfo info, boolean open) {
        info.autoGrabOpen = open;
    }
}
