/*
 * Plugs the special-offer switch into the generic switch fragment by naming its title string, its
 * save key, and specialOfferOpen on WorkSettingInfo as its flag.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment.specialoffer;

import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingInfo;
import com.meituan.qcs.r.module.worksetting.ui.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.ui.fragment.AbsSwitchSettingFragment;

/**
 * Whether the driver takes special-offer orders.
 */
public class SpecialOfferFragment extends AbsSwitchSettingFragment {

    @Override
    protected int getTitleRes() {
        return R.string.worksetting_special_offer;
    }

    @Override
    protected String getKey() {
        return WorkSettingModel.KEY_SPECIAL_OFFER;
    }

    @Override
    protected boolean isOpen(WorkSettingInfo info) {
        // Reads the field that setOpen writes, so the shown state matches what was saved.
        return info.specialOfferOpen;
    }

    @Override
    protected void setOpen(WorkSettingInfo info, boolean open) {
        info.specialOfferOpen = open;
    }
}
