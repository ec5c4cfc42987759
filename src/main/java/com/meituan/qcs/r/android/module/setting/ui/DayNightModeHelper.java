package com.meituan.qcs.r.android.module.setting.ui;

import android.app.AlertDialog;
import android.widget.TextView;

import com.meituan.qcs.r.android.module.settings.R;
import com.meituan.qcs.r.module.toolkit.ConfigStore;

/**
 * The day/night mode row of the settings page: a dialog to choose the mode, stored in the app's
 * ConfigStore and shown in the row's description.
 */
public class DayNightModeHelper {

    /** The stored choice: an index into R.array.setting_day_night_modes. */
    public static final String KEY_DAY_NIGHT_MODE = "setting_day_night_mode";

    private final TextView descriptionView;

    public DayNightModeHelper(TextView descriptionView, SettingHelper settingHelper) {
        this.descriptionView = descriptionView;
        showMode(ConfigStore.getInstance().getInt(KEY_DAY_NIGHT_MODE, 0));
    }

    public void showDialog() {
        int checked = ConfigStore.getInstance().getInt(KEY_DAY_NIGHT_MODE, 0);
        new AlertDialog.Builder(descriptionView.getContext())
                .setTitle(R.string.setting_day_night_mode)
                .setSingleChoiceItems(R.array.setting_day_night_modes, checked, (dialog, which) -> {
                    ConfigStore.getInstance().putInt(KEY_DAY_NIGHT_MODE, which);
                    showMode(which);
                    dialog.dismiss();
                })
                .show();
    }

    private void showMode(int mode) {
        String[] modes = descriptionView.getResources().getStringArray(R.array.setting_day_night_modes);
        if (mode >= 0 && mode < modes.length) {
            descriptionView.setText(modes[mode]);
        }
    }
}
