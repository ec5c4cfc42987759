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
     * Opens the page for a result to the fragment under the request code.
     */
    default void openForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(getWorkSettingIntent(fragment.getContext()), requestCode);
    }
}
