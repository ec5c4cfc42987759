/*
 * Plugs one on/off work setting into the generic switch fragment. It supplies the title string,
 * the key a change is saved under, and modelLowOrderOpen on WorkSettingInfo as the value read and
 * written.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment.models;

import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingInfo;
import com.meituan.qcs.r.module.worksetting.ui.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.ui.fragment.AbsSwitchSettingFragment;

/**
 * Whether the driver takes orders of a lower car model than the driver's.
 */
public class ModelLowOrderFragment extends AbsSwitchSettingFragment {

    @Override
    protected int getTitleRes() {
        return R.string.worksetting_model_low_order;
    }

    @Override
    protected String getKey() {
        return WorkSettingModel.KEY_MODEL_LOW_ORDER;
    }

    @Override
    protected boolean isOpen(WorkSettingInfo info) {
        // Reads the same field that setOpen writes, so the switch shows the value that was saved
        // last.
        return info.modelLowOrderOpen;
    }

    @Override
    protected void setOpen(WorkSettingInfo info, boolean open) {
        info.modelLowOrderOpen = open;
    }
}
