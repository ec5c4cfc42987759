package com.meituan.qcs.r.android.module.setting.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the settings pages.
 */
public interface ISettingRouter {

    Intent getAboutIntent(Context context);
}
