package com.meituan.qcs.r.module.update.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.meituan.qcs.r.module.update.R;
import com.meituan.qcs.r.module.update.pojo.UpdateInfoModel;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The update prompt: the new version and what it changes. A forced update cannot be put off.
 */
public final class UpdateDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The activity the prompt is shown on; null once released. */
    public Activity activity;

    public boolean shown;

    private Dialog dialog;

    /**
     * Builds the prompt on the activity; null when there is no activity.
     */
    @Nullable
    public Dialog createDialog(@Nullable Activity host, UpdateInfoModel updateInfoModel) {
        if (host == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(host)
                .setTitle(host.getString(R.string.update_title, updateInfoModel.getVersionName()))
                .setMessage(updateInfoModel.versionInfo.changeLog)
                .setPositiveButton(R.string.update_now, null);
        if (updateInfoModel.isForceUpdate()) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton(R.string.update_later, null);
        }
        dialog = builder.create();
        return dialog;
    }

    /**
     * Closes the prompt and forgets the activity; the next activity may show a prompt again.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        activity = null;
        shown = false;
    }
}
