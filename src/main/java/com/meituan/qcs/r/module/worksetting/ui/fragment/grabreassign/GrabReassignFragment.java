/*
 * Binds the grab-reassign on/off setting to the switch row: its title, the KEY_GRAB_REASSIGN key,
 * and the grabReassignOpen field of WorkSettingInfo, which the base reads to draw the switch and
 * writes after a save.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment.grabreassign;

import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingInfo;
import com.meituan.qcs.r.module.worksetting.ui.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.ui.fragment.AbsSwitchSettingFragment;

/**
 * Whether the driver grabs orders that were reassigned from another driver.
 */
public class GrabReassignFragment extends AbsSwitchSettingFragment {

    @Override
    protected int getTitleRes() {
        return R.string.worksetting_grab_reassign;
    }

    @Override
    protected String getKey() {
        return WorkSettingModel.KEY_GRAB_REASSIGN;
    }

    @Override
    protected boolean isOpen(WorkSettingInfo info) {
        return info.grabReassignOpen;
    }

    @Override
    protected void setOpen(WorkSettingInfo info, boolean open) {
        info.grabReassignOpen = open;
    }
}
