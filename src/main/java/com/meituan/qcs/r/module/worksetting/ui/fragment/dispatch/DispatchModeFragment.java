/*
 * Lets the driver choose grab or assign dispatch with two radio buttons and saves the choice under
 * KEY_DISPATCH_TYPE. When the back end answers with a new type, onSettingSaved writes it to the
 * info and to GsonProvider. It then tells dispatchModeListener which mode is now on, and the base
 * checks the buttons from the info.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment.dispatch;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.meituan.qcs.r.bean.user.DispatchType;
import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.SettingResult;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingInfo;
import com.meituan.qcs.r.module.worksetting.ui.GsonProvider;
import com.meituan.qcs.r.module.worksetting.ui.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.ui.fragment.AbsWorkSettingFragment;

/**
 * How the driver gets orders: grabbing them or being assigned them. A saved change tells the page,
 * which shows the rows of the new mode.
 */
public class DispatchModeFragment extends AbsWorkSettingFragment {

    /**
     * Told when the dispatch mode changed.
     */
    public interface OnDispatchModeChangeListener {

        /**
         * Orders are assigned now: the rows of the assign mode come in.
         */
        void showAnimatedLayouts(WorkSettingInfo info);

        /**
         * Orders are grabbed now: all rows of the grab mode come in.
         */
        void showAllAnimatedLayouts(WorkSettingInfo info);
    }

    @Nullable
    public OnDispatchModeChangeListener dispatchModeListener;

    private RadioButton grabButton;
    private RadioButton assignButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.worksetting_fragment_dispatch_mode, container, false);
        grabButton = root.findViewById(R.id.rb_grab);
        assignButton = root.findViewById(R.id.rb_assign);
        grabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDispatchType(DispatchType.GRAB);
            }
        });
        assignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDispatchType(DispatchType.ASSIGN);
            }
        });
        return root;
    }

    private void changeDispatchType(int dispatchType) {
        // The tap is compared with GsonProvider rather than the info, so the held type must be
        // kept there; e.g. with GRAB held, tapping grab sends no request.
        if (dispatchType != GsonProvider.getInstance().getDispatchType()) {
            saveSetting(WorkSettingModel.KEY_DISPATCH_TYPE, dispatchType);
        }
    }

    @Override
    protected void showSetting(WorkSettingInfo info) {
        // Any type that isAssignOrder does not count as assign checks the grab button, so exactly
        // one of the two buttons is checked.
        boolean assign = DispatchType.isAssignOrder(info.dispatchType);
        assignButton.setChecked(assign);
        grabButton.setChecked(!assign);
    }

    @Override
    protected void onSettingSaved(WorkSettingInfo info, SettingResult result) {
        int dispatchType;
        try {
            // A value that is not a whole number ends here, so the info, GsonProvider and the
            // listener stay as they were.
            dispatchType = Integer.parseInt(result.value);
        } catch (NumberFormatException e) {
            return;
        }
        // An answer equal to the held type, e.g. ASSIGN when the info already holds ASSIGN,
        // changes nothing and fires no listener.
        if (dispatchType == info.dispatchType) {
            return;
        }
        info.dispatchType = dispatchType;
        // Kept in step with the info, so the next tap is compared against the saved type.
        GsonProvider.getInstance().setDispatchType(dispatchType);
        if (dispatchModeListener == null) {
            return;
        }
        if (DispatchType.isAssignOrder(dispatchType)) {
            dispatchModeListener.showAnimatedLayouts(info);
        } else {
            dispatchModeListener.showAllAnimatedLayouts(info);
        }
    }
}
