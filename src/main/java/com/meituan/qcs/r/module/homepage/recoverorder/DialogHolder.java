package com.meituan.qcs.r.module.homepage.recoverorder;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.qcs.r.module.homepage.utils.DialogQueue;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;

/**
 * A dialog of the main page about one order, shown through the dialog queue. A subclass builds
 * the dialog and decides under which tag the queue takes it.
 */
public abstract class DialogHolder implements DialogInterface.OnShowListener {

    protected String orderId;

    protected QcsDialog dialog;

    protected final Activity activity;

    protected final DialogQueue dialogQueue;

    public DialogHolder(@NonNull Activity activity, @NonNull DialogQueue dialogQueue) {
        this(null, activity, dialogQueue);
    }

    public DialogHolder(String orderId, @NonNull Activity activity, @NonNull DialogQueue dialogQueue) {
        this.orderId = orderId;
        this.activity = activity;
        this.dialogQueue = dialogQueue;
    }

    public abstract QcsDialog createDialog(String orderId, @NonNull Activity activity);

    /**
     * Hands the dialog to the queue; false when the queue does not take it.
     */
    public abstract boolean canShow();

    public abstract void dismissFromQueue();

    /**
     * Builds the dialog for the current order and queues it; false when the queue did not take it.
     */
    public boolean show() {
        dialog = createDialog(orderId, activity);
        dialog.setOnShowListener(this);
        return canShow();
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public boolean isSameOrder(String orderId) {
        return !TextUtils.isEmpty(orderId) && orderId.equals(this.orderId);
    }

    /**
     * Closes the dialog and takes it out of the queue.
     */
    public void dismissDialog() {
        dismissFromQueue();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismiss() {
        dismissDialog();
    }
}
