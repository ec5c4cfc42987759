package com.meituan.qcs.r.module.worksetting;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.worksetting.api.IWorkSettingRouter;

/**
 * Opens the work settings page (com.meituan.qcs.r.module.worksetting.ui.WorkSettingActivity).
 */
public final class WorkSettingRouter implements IWorkSettingRouter {

    @Override
    public Intent getWorkSettingIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.meituan.qcs.r.module.worksetting.ui.WorkSettingActivity");
        return intent;
    }
}
