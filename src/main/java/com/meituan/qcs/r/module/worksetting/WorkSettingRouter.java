/*
 * Gives callers two ways into the work settings page: an Intent they start themselves, or a start
 * from a fragment whose result comes back to that fragment under requestCode.
 */
package com.meituan.qcs.r.module.worksetting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.meituan.qcs.r.module.worksetting.api.IWorkSettingRouter;
import com.meituan.qcs.r.module.worksetting.ui.WorkSettingActivity;

/**
 * Opens the work settings page (WorkSettingActivity).
 */
public final class WorkSettingRouter implements IWorkSettingRouter {

    @Override
    public Intent getWorkSettingIntent(Context context) {
        return new Intent(context, WorkSettingActivity.class);
    }

    @Override
    public void openForResult(Fragment fragment, int requestCode) {
        WorkSettingActivity.startForResult(fragment, requestCode);
    }
}
