package com.meituan.qcs.r.module.homepage.helper;

import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.r.module.homepage.R;

/**
 * The workbench's layout and the looks of its buttons while the driver is off work and while the
 * driver waits for orders.
 */
public final class ButtonStyleHelper {

    private static final ButtonStyleHelper INSTANCE = new ButtonStyleHelper();

    private ButtonStyleHelper() {
    }

    public static ButtonStyleHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The layout of the workbench fragment.
     */
    public Integer createWorkFragment() {
        return R.layout.homepage_fragment_workbench;
    }

    public void setWorkOnBackground(View view) {
        view.setBackgroundResource(R.color.main_color_primary);
    }

    public void setWaitingBackground(View view) {
        view.setBackgroundResource(R.color.homepage_waiting_background);
    }

    /**
     * Light text on the waiting background, dark text otherwise.
     */
    public void setButtonStyle(View view, boolean waiting) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(view.getResources().getColor(
                    waiting ? R.color.homepage_waiting_text : R.color.homepage_button_text));
        }
    }
}
