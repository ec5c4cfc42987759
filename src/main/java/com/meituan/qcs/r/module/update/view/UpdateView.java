package com.meituan.qcs.r.module.update.view;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.android.uptodate.interfac.DownloadListener;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.update.inter.UpdateLifecycle;

/**
 * The views of the update on an activity: the update prompt, and the download progress that the
 * update SDK reports.
 */
public final class UpdateView implements UpdateLifecycle, DownloadListener {
    private static final String TAG = "UpdateView";

    public final UpdateDialog updateDialog = new UpdateDialog();

    @Override
    public void attach(@NonNull Activity activity) {
        updateDialog.activity = activity;
    }

    @Override
    public void release() {
        updateDialog.release();
    }

    @Override
    public void onDownloadProgress(int percent) {
        Logger.log(TAG, "download " + percent + "%");
    }
}
