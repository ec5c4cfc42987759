/*
 * Shows a one-button prompt that a newly assigned order exists and, when the button is pressed,
 * makes that order the ongoing one and opens it. The base holder receives the order id, activity
 * and shared dialog queue at construction. createDialog builds the dialog and routes its button to
 * onAssignOrderClicked. canShow and dismissFromQueue add and remove the dialog in the shared
 * DialogQueue under the NEW_ASSIGN_ORDER tag, so both must keep using the same tag.
 */
package com.meituan.qcs.r.module.homepage.recoverorder;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.mainpage.OrderNavigator;
import com.meituan.qcs.r.module.homepage.utils.DialogQueue;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 存在派单订单对话框
 *
 */
public final class NewAssignOrderDialogHolder extends DialogHolder {
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "OrderRecoverDialogHolder";

    public NewAssignOrderDialogHolder(@NonNull String orderId, @NonNull Activity activity, @NonNull DialogQueue dialogQueue) {
        super(orderId, activity, dialogQueue);
        Object[] objArr = {orderId, activity, dialogQueue};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When the static patchRedirect is set and supports this constructor, the call is
        // forwarded to it as well; the super call has already run in both cases.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "04d9b526fdc26254d1377a0e3be7a214", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "04d9b526fdc26254d1377a0e3be7a214");
        }
    }

    @Override
    public final QcsDialog createDialog(final String orderId, @NonNull final Activity activity) {
        Object[] objArr = {orderId, activity};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // Each method opens with this check: if patchRedirect is set and supports the method, the
        // patch's result is returned and the local body is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2546118d92d74b6ba2a8b18d6b56bc11", 4611686018427387904L)) {
            return (QcsDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2546118d92d74b6ba2a8b18d6b56bc11");
        }
        // The dialog has the common title, the new-assign message and a positive button only; the
        // lambda captures the orderId argument, so a click always acts on the id given here.
        com.meituan.qcs.uicomponents.widgets.dialog.innerview.DialogContentView contentView = new com.meituan.qcs.uicomponents.widgets.dialog.innerview.DialogContentView(activity);
        contentView.setContentDetail(R.string.workbench_new_assign_order);
        QcsDialog.Builder builder = new QcsDialog.Builder(activity, R.string.workbench_dialog_common_title);
        builder.contentView = contentView;
        QcsDialog.Builder positiveBuilder = builder.positiveButton(R.string.workbench_start_new_order);
        positiveBuilder.onClickListener = (dialog, which) -> onAssignOrderClicked(orderId, activity, dialog, which);
        return positiveBuilder.build();
    }

    private void onAssignOrderClicked(String orderId, Activity activity, DialogInterface dialog, int which) {
        Object[] objArr = {orderId, activity, dialog, Integer.valueOf(which)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a3520989186073b174d8472f31a7dce4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a3520989186073b174d8472f31a7dce4");
            return;
        }
        // The which argument is not checked, so any click delivered to this listener does the
        // switch. Order: dismiss first, then record the order as TYPE_ON_GOING in the
        // OngoingOrderManager singleton, then navigate to it with a null third argument.
        Logger.log("OrderRecoverDialogHolder", "click assign-order-dialog:" + orderId);
        dismissDialog();
        OngoingOrderManager.getInstance().setOrder(orderId, OrderType.TYPE_ON_GOING);
        OrderNavigator.openOrder(activity, orderId, null);
    }

    @Override
    public final boolean canShow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b57e8bf1684511330cb29e8bc1a43def", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b57e8bf1684511330cb29e8bc1a43def")).booleanValue();
        }
        // Returns whatever the queue's add reports for this holder's dialog; the tag must match
        // the one removed in dismissFromQueue.
        return this.dialogQueue.add(this.dialog, DialogQueue.DialogTag.NEW_ASSIGN_ORDER);
    }

    @Override
    public final void dismissFromQueue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a0d08d6274f12493555e7cf0caee47d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a0d08d6274f12493555e7cf0caee47d4");
        } else {
            // Removal is by tag, not by dialog instance, so whatever dialog sits under
            // NEW_ASSIGN_ORDER is taken out.
            this.dialogQueue.remove(DialogQueue.DialogTag.NEW_ASSIGN_ORDER);
        }
    }
}
