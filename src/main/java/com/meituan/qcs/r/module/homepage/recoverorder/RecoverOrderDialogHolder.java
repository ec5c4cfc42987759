/*
 * Asks the user whether to continue work on a recovered order and, on confirm, resumes work,
 * clears the pre-order slot, stores the order as ongoing and opens its page. Unlike the new-assign
 * holder, no order id is passed at construction: callers set it with setOrderId, which also resets
 * orderStatus to UNKNOWN, and may then assign orderStatus directly. The click handler reads id and
 * status from the fields at click time, so values set after the dialog is built still take effect.
 * Queue entry and removal use the CONTINUE_ORDER tag, and showing the dialog also notifies
 * WorkbenchManager.
 */
package com.meituan.qcs.r.module.homepage.recoverorder;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.mainpage.OrderNavigator;
import com.meituan.qcs.r.module.homepage.utils.DialogQueue;
import com.meituan.qcs.r.module.homepage.workbench.WorkbenchManager;
import com.meituan.qcs.r.module.order.going.OngoingOrder;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 恢复订单对话框
 *
 */
public final class RecoverOrderDialogHolder extends DialogHolder {
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "OrderRecoverDialogHolder";

    /** The status of the order as the back end gave it; unknown until it is set for the order. */
    public OrderStatus orderStatus = OrderStatus.UNKNOWN;

    public RecoverOrderDialogHolder(@NonNull Activity activity, @NonNull DialogQueue dialogQueue) {
        super(activity, dialogQueue);
        Object[] objArr = {activity, dialogQueue};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "38db45f4e0c9e409bfdd9e371d629082", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "38db45f4e0c9e409bfdd9e371d629082");
        }
    }

    @Override
    public final QcsDialog createDialog(String str, @NonNull final Activity activity) {
        Object[] objArr = {str, activity};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "89dfed013bab0e7e7ad5ee237302812e", 4611686018427387904L)) {
            return (QcsDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "89dfed013bab0e7e7ad5ee237302812e");
        }
        // The str argument is not used; the listener captures only the activity and leaves the
        // order id to be read from this.orderId when the button is pressed.
        com.meituan.qcs.uicomponents.widgets.dialog.innerview.DialogContentView contentView = new com.meituan.qcs.uicomponents.widgets.dialog.innerview.DialogContentView(activity);
        contentView.setContentDetail(R.string.workbench_continue_work_prompt);
        QcsDialog.Builder builder = new QcsDialog.Builder(activity, R.string.workbench_dialog_common_title);
        builder.contentView = contentView;
        QcsDialog.Builder positiveBuilder = builder.positiveButton(R.string.workbench_continue_work);
        positiveBuilder.onClickListener = (dialogInterface, i) -> onRecoverClicked(activity, dialogInterface, i);
        return positiveBuilder.build();
    }

    private void onRecoverClicked(Activity activity, DialogInterface dialogInterface, int i) {
        Object[] objArr = {activity, dialogInterface, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cc2f3e792b8dace6763e056345931689", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cc2f3e792b8dace6763e056345931689");
            return;
        }
        // -1 is DialogInterface.BUTTON_POSITIVE, so only the positive button performs the
        // recovery; the dismissDialog call below runs for any button.
        if (i == -1) {
            Logger.log("OrderRecoverDialogHolder", "click recover order dialog : " + this.orderId);
            // Work is resumed, the TYPE_PRE entry is cleared, then an OngoingOrder built from the
            // current id and status (UNKNOWN unless assigned after setOrderId) is stored as
            // TYPE_ON_GOING, all before navigation.
            WorkbenchManager.getInstance().onContinueWork();
            OngoingOrderManager.getInstance().clearOrder(OrderType.TYPE_PRE);
            OngoingOrderManager.getInstance().putOrder(new OngoingOrder(this.orderId, this.orderStatus), OrderType.TYPE_ON_GOING);
            OrderNavigator.openOrder(activity, this.orderId, null);
        }
        dismissDialog();
    }

    /**
     * Unlike the other methods, this one has no patch check. Resetting the status stops a status
     * from an earlier order being paired with the new id: after recovering order A with a known
     * status, setOrderId(B) leaves B at UNKNOWN until someone assigns it.
     */
    public final void setOrderId(String str) {
        this.orderId = str;
        this.orderStatus = OrderStatus.UNKNOWN;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Object[] objArr = {dialogInterface};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5d020831d243d32f8d5370fff13ce009", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5d020831d243d32f8d5370fff13ce009");
            return;
        }
        // The base show handling runs first, and only then is WorkbenchManager told that the
        // continue dialog is visible.
        super.onShow(dialogInterface);
        WorkbenchManager.getInstance().onContinueDialogShown();
    }

    @Override
    public final boolean canShow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "81bbf44904b0bcb73b0328d4271d881d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "81bbf44904b0bcb73b0328d4271d881d")).booleanValue();
        }
        // Returns the queue's answer for adding under CONTINUE_ORDER; dismissFromQueue removes the
        // same tag.
        return this.dialogQueue.add(this.dialog, DialogQueue.DialogTag.CONTINUE_ORDER);
    }

    @Override
    public final void dismissFromQueue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2a141d7c884bfb384c52aba2e1eb0e3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2a141d7c884bfb384c52aba2e1eb0e3e");
        } else {
            this.dialogQueue.remove(DialogQueue.DialogTag.CONTINUE_ORDER);
        }
    }
}
