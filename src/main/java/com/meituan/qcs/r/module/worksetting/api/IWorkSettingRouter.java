package com.meituan.qcs.r.module.worksetting.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the work settings page.
 */
public interface IWorkSettingRouter {

    Intent getWorkSettingIntent(Context context);
}
