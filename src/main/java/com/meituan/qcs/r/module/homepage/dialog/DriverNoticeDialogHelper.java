/*
 * Builds a one-button dialog from a notice's title and content. It does not show the dialog
 * itself; it hands the dialog to the shared dialog queue tagged as a common API dialog.
 */
package com.meituan.qcs.r.module.homepage.dialog;

import android.app.Activity;

import com.meituan.qcs.r.bean.user.DriverInfo;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.utils.DialogQueue;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.DialogContentView;

/**
 * Shows the back end's notices to the driver through the main page's dialog queue.
 */
public class DriverNoticeDialogHelper {

    private final Activity activity;
    private final DialogQueue dialogQueue;

    public DriverNoticeDialogHelper(Activity activity, DialogQueue dialogQueue) {
        this.activity = activity;
        this.dialogQueue = dialogQueue;
    }

    public void show(DriverInfo driverInfo, int type) {
        // A null notice builds nothing and enqueues nothing.
        if (driverInfo == null) {
            return;
        }
        DialogContentView contentView = new DialogContentView(activity);
        contentView.setContentDetail(driverInfo.content);
        QcsDialog.Builder builder = new QcsDialog.Builder(activity, driverInfo.title);
        builder.contentView = contentView;
        builder.positiveText(R.string.i_know);
        // The tag goes with the dialog into the queue, so the queue can tell this dialog apart
        // from others it holds.
        dialogQueue.enqueue(builder.build(), DialogQueue.DialogTag.API_COMMON);
    }
}
