package com.meituan.qcs.r.android.module.setting.ui;

import android.content.DialogInterface;

/**
 * The button listener of the logout dialog: it hands the press to the settings page.
 */
final class LogoutClickListeners implements DialogInterface.OnClickListener {

    private final SettingsActivity activity;

    private LogoutClickListeners(SettingsActivity activity) {
        this.activity = activity;
    }

    static DialogInterface.OnClickListener create(SettingsActivity activity) {
        return new LogoutClickListeners(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onLogoutConfirm(dialog, which);
    }
}
