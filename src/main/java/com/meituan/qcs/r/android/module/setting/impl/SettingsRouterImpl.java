/*
 * Gives other modules explicit intents for the about and settings pages; it never starts them
 * itself, so the caller decides on flags and on which context to start them from.
 */
package com.meituan.qcs.r.android.module.setting.impl;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.android.module.setting.about.AboutActivity;
import com.meituan.qcs.r.android.module.setting.api.ISettingRouter;
import com.meituan.qcs.r.android.module.setting.ui.SettingsActivity;

/**
 * Opens the settings pages from other modules. Registered in the ServiceLoader table.
 */
public class SettingsRouterImpl implements ISettingRouter {

    @Override
    public Intent getAboutIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    /**
     * The settings page itself links to the other settings pages through its rows.
     */
    @Override
    public Intent getSettingIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }
}
