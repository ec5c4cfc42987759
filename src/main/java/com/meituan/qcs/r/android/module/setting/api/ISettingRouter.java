package com.meituan.qcs.r.android.module.setting.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the settings pages.
 */
public interface ISettingRouter {

    Intent getAboutIntent(Context context);

    /** The intent of the settings page, whose rows lead on to the other settings pages. */
    Intent getSettingIntent(Context context);
}
