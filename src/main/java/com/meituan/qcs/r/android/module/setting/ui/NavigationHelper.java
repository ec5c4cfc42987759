package com.meituan.qcs.r.android.module.setting.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.meituan.qcs.r.android.module.settings.R;
import com.meituan.qcs.r.module.toolkit.ConfigStore;

/**
 * The navigation preference of the settings page: a dialog to choose the navigation the driver
 * uses, stored in the app's ConfigStore.
 */
public class NavigationHelper {

    /** The stored choice: an index into R.array.setting_navigation_types. */
    public static final String KEY_DEFAULT_NAVIGATION = "setting_default_navigation";

    public NavigationHelper(View defaultNavigationView, View defaultOpenNavView, SettingHelper settingHelper) {
    }

    public void showDialog(Activity activity) {
        int checked = ConfigStore.getInstance().getInt(KEY_DEFAULT_NAVIGATION, 0);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.setting_navigation)
                .setSingleChoiceItems(R.array.setting_navigation_types, checked, (dialog, which) -> {
                    ConfigStore.getInstance().putInt(KEY_DEFAULT_NAVIGATION, which);
                    dialog.dismiss();
                })
                .show();
    }
}
