package com.meituan.qcs.r.module.worksetting.api;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Opens the work settings page.
 */
public interface IWorkSettingRouter {

    Intent getWorkSettingIntent(Context context);

    /**
     * Opens the page from fragment; its result comes back to the fragment with requestCode.
     */
    void openForResult(Fragment fragment, int requestCode);
}
