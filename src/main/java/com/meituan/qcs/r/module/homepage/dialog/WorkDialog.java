package com.meituan.qcs.r.module.homepage.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.meituan.qcs.r.bean.user.UserPermission;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.DialogContentView;

/**
 * Tells the driver why the back end does not let the driver work; the listener, if any, is told
 * the button pressed.
 */
public class WorkDialog {

    private final Activity activity;
    private final DialogInterface.OnClickListener listener;
    private QcsDialog dialog;

    public WorkDialog(Activity activity, DialogInterface.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Shows the permission's title and reason in place of the one shown before.
     */
    public void show(UserPermission permission, int type) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        DialogContentView contentView = new DialogContentView(activity);
        contentView.setContentDetail(permission.content);
        QcsDialog.Builder builder = new QcsDialog.Builder(activity, permission.title);
        builder.contentView = contentView;
        builder.positiveText(R.string.i_know);
        builder.onClickListener = listener;
        dialog = builder.build();
        dialog.show();
    }
}
