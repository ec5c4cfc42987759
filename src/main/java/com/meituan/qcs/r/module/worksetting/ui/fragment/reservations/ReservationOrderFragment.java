/*
 * Plugs the reservation-order switch into the generic switch fragment: its title string, its save
 * key, and reservationOrderOpen on WorkSettingInfo as the flag read and written.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment.reservations;

import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingInfo;
import com.meituan.qcs.r.module.worksetting.ui.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.ui.fragment.AbsSwitchSettingFragment;

/**
 * Whether the driver takes reservation orders.
 */
public class ReservationOrderFragment extends AbsSwitchSettingFragment {

    @Override
    protected int getTitleRes() {
        return R.string.worksetting_reservation_order;
    }

    @Override
    protected String getKey() {
        return WorkSettingModel.KEY_RESERVATION_ORDER;
    }

    @Override
    protected boolean isOpen(WorkSettingInfo info) {
        // Must read the same field that setOpen writes, or the switch would show one flag while
        // saving another.
        return info.reservationOrderOpen;
    }

    @Override
    protected void setOpen(WorkSettingInfo info, boolean open) {
        info.reservationOrderOpen = open;
    }
}
