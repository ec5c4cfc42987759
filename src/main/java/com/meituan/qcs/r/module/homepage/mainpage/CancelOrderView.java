/*
 * Handles a cancelled-order notice by dropping that order from the ongoing-order list and queuing
 * a dialog about it. The dialog's buttons depend on whether a pre-order is waiting. With no
 * pre-order, the buttons are continue work or go off work; with one, a single button starts the
 * pre-order. The show and dismiss listeners form a pair: showing pauses the rest reminder and
 * reports the display, and dismissing re-checks rest status, resumes the reminder and reports how
 * long the dialog was up, timed from a server timestamp taken before the dialog is built. An
 * optional configured delay closes the dialog through the same DialogQueue tag it was shown under.
 */
package com.meituan.qcs.r.module.homepage.mainpage;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.time.ServerTimeSync;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.driverrest.DriverRestManager;
import com.meituan.qcs.r.module.base.ActivityUtils;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelNotice;
import com.meituan.qcs.r.module.homepage.HomePageConfigHolder;
import com.meituan.qcs.r.module.homepage.IHomePageConfig;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.utils.DialogQueue;
import com.meituan.qcs.r.module.homepage.workbench.WorkbenchReporter;
import com.meituan.qcs.r.module.homepage.workbench.callback.WorkbenchCallback;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.DetailContentView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class CancelOrderView {
    /**
     * Static hook checked at the top of each method and constructor here: when
     * PatchProxy.isSupport accepts the call, it is handed to PatchProxy.accessDispatch and the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "CancelOrderView";

    /**
     * Sentinel for "no auto-dismiss"; it is used both when no cancel-order config exists and when
     * the config itself returns -1.
     */
    private static final int NO_DELAY = -1;

    private Activity activity;
    private DialogQueue dialogQueue;
    private WorkbenchCallback workbenchCallback;

    /**
     * All three references are kept for the object's lifetime; the callback may be null, and both
     * click handlers check for that before using it.
     */
    public CancelOrderView(Activity activity, DialogQueue dialogQueue, WorkbenchCallback callback) {
        Object[] objArr = {activity, dialogQueue, callback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3e3ac1e698c1fe26e60be02e8490d242", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3e3ac1e698c1fe26e60be02e8490d242");
            return;
        }
        this.activity = activity;
        this.dialogQueue = dialogQueue;
        this.workbenchCallback = callback;
    }

    public final void showCancelDialog(final OrderCancelNotice orderCancelNotice) {
        Object[] objArr = {orderCancelNotice};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7144226a296ca61ee1af80887657f019", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7144226a296ca61ee1af80887657f019");
            return;
        }
        // An invalid activity or a null notice returns before anything happens, so in that case
        // the order is not removed from the ongoing list either.
        if (ActivityUtils.isActivityInvalid(activity) || orderCancelNotice == null) {
            return;
        }
        Sniffer.getInstance().report("qcs_r", "cancel_order", "success");
        // Removal runs before any decision about the dialog, so the order leaves the ongoing list
        // even when the early return below shows nothing.
        cancelOngoingOrder(orderCancelNotice);
        // Start point for the duration reported from onDismiss; it is captured here and read later
        // by the dismiss listener.
        final long currentTime = ServerTimeSync.currentTimeMillis();

        DetailContentView cancelOrderDialog = new DetailContentView(activity);
        cancelOrderDialog.setContentDetail(orderCancelNotice.subtitle);

        if (UserManager.getInstance().getUser().getCompassFlag() == 1) {
            cancelOrderDialog.setRemindDetail(activity.getString(R.string.compass_message_cancel_order));
        }
        String preOrderId = OngoingOrderManager.getInstance().getOrderId(OrderType.TYPE_PRE);
        Logger.i(TAG, "q4 flutter,preOrderId from order center is:" + preOrderId);

        // Example: no pre-order id and a notice with null title and subtitle means there is
        // nothing to show, so the method returns. With a pre-order id, the dialog is still built
        // even if both texts are null.
        if (TextUtils.isEmpty(preOrderId) && orderCancelNotice.title == null && orderCancelNotice.subtitle == null) {
            return;
        }
        QcsDialog dialog;

        // An empty or null pre-order id selects the two-button work dialog; any other id selects
        // the one-button pre-order dialog.
        if (TextUtils.isEmpty(preOrderId)) {
            Logger.i(TAG, "q4 flutter,show current view");
            QcsDialog.Builder builder = new QcsDialog.Builder(activity, orderCancelNotice.title);
            builder.contentView = cancelOrderDialog;
            QcsDialog.Builder buttonBuilder = builder.setPositiveText(R.string.cancel_order_continue_work)
                    .setNegativeText(R.string.work_off);
            buttonBuilder.onClickListener = (dialogInterface, which) -> onCancelOrderClick(dialogInterface, which);
            dialog = buttonBuilder.build();
        } else {
            Logger.i(TAG, "q4 flutter,show pre view");
            QcsDialog.Builder builder = new QcsDialog.Builder(activity, orderCancelNotice.title);
            builder.contentView = cancelOrderDialog;
            QcsDialog.Builder buttonBuilder = builder.setPositiveText(R.string.start_pre_order);
            // The id is captured in the lambda, so the click acts on the pre-order that existed
            // when the dialog was built, not on whatever is stored later.
            buttonBuilder.onClickListener = (dialogInterface, which) -> onPreOrderClick(preOrderId, dialogInterface, which);
            dialog = buttonBuilder.build();
        }

        // Runs however the dialog closes: after either click handler or after the timed dismiss in
        // dismissCancelDialog. It undoes the reminder pause made in onShow and ends the duration
        // measurement.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onDismiss(DialogInterface dialog) {
                Object[] objArr = {dialog};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f695a2c5ad77dafadaab2981b3895f08", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f695a2c5ad77dafadaab2981b3895f08");
                    return;
                }

                Observable restObservable = DriverRestManager.getInstance().checkRestStatus();
                // The rest-status check is fired with an empty callback, so its result and any
                // error are ignored here.
                restObservable.subscribe(NetworkCallbacks.empty());
                DriverRestManager.getInstance().resumeReminder();

                updateCancelTime(currentTime);
            }
        });
        // Pauses the rest reminder only once the dialog actually appears, which may be later than
        // the enqueue if DialogQueue holds it back.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onShow(DialogInterface dialog) {
                Object[] objArr = {dialog};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "72850b14d30984f8ad99dc540c2dab71", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "72850b14d30984f8ad99dc540c2dab71");
                    return;
                }
                DriverRestManager.getInstance().pauseReminder();

                WorkbenchReporter.getInstance().reportCancelDialogShow(orderCancelNotice.orderId);
            }
        });


        // DialogQueue decides whether the dialog appears now; the returned flag is only logged.
        boolean isDialogShow = dialogQueue.show(dialog, DialogQueue.DialogTag.CANCEL_ORDER);

        // The auto-dismiss timer starts at enqueue time, whatever the value of isDialogShow.
        scheduleDialogShow();

        Logger.i(TAG, "q4 flutter,try show CancelOrderDialog:" + orderCancelNotice.orderId + " ; show:" + isDialogShow);
    }

    /**
     * Positive reports the click and starts work only if the user is not already working; negative
     * reports the click and stops work. Any other button value just dismisses, and the dismiss
     * then triggers the onDismiss listener.
     */
    private void onCancelOrderClick(DialogInterface dialog, int which) {
        Object[] objArr = {dialog, Integer.valueOf(which)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "74fb727568683e607664de96ffb25a3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "74fb727568683e607664de96ffb25a3d");
            return;
        }
        WorkbenchCallback workbenchCallback;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            WorkbenchReporter.getInstance().reportContinueWorkClick();
            if (!UserManager.getInstance().getUser().isWorking()) {
                workbenchCallback = this.workbenchCallback;
                if (workbenchCallback != null) {
                    workbenchCallback.startWork(null);
                }
            }
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            WorkbenchReporter.getInstance().reportWorkOffClick();
            workbenchCallback = this.workbenchCallback;
            if (workbenchCallback != null) {
                workbenchCallback.stopWork();
            }
        }
        dialog.dismiss();
    }

    private void onPreOrderClick(String preOrderId, DialogInterface dialog, int which) {
        Object[] objArr = {preOrderId, dialog, Integer.valueOf(which)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "864a20bed48bc6a7ca60ab420bef46eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "864a20bed48bc6a7ca60ab420bef46eb");
            return;
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The id is removed from the pre-order slot before being stored as the ongoing order,
            // and only then is the order screen opened.
            OngoingOrderManager.getInstance().removeOrder(preOrderId, OrderType.TYPE_PRE);
            OngoingOrderManager.getInstance().setOrder(preOrderId, OrderType.TYPE_ON_GOING);
            OrderNavigator.openOrder(activity, preOrderId, null);
        }
        // Dismisses for every button, so onDismiss runs and reports the duration whether or not
        // the pre-order was started.
        dialog.dismiss();
    }

    /**
     * Reads orderCancelNotice.orderId directly, so callers must pass a non-null notice;
     * showCancelDialog checks this before calling.
     */
    public void cancelOngoingOrder(OrderCancelNotice orderCancelNotice) {
        Object[] objArr = {orderCancelNotice};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1eebf7effde3ecb3cf0908cc315477c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1eebf7effde3ecb3cf0908cc315477c0");
            return;
        }
        OngoingOrderManager.getInstance().removeOrder(orderCancelNotice.orderId, OrderType.TYPE_ON_GOING);
    }

    private void updateCancelTime(long currentTime) {
        Object[] objArr = {new Long(currentTime)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "59ee238c206297fc38e7c166dfbc3e5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "59ee238c206297fc38e7c166dfbc3e5f");
            return;
        }
        long now = ServerTimeSync.currentTimeMillis();
        // Both timestamps come from ServerTimeSync. Example: shown at 1000 and dismissed at 6000
        // passes 1000 and 6000, a 5000 ms span.
        WorkbenchReporter.getInstance().reportCancelDialogDuration(currentTime, now);
    }

    // Dismisses the cancel dialog after the configured number of seconds, if any
    private void scheduleDialogShow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c1e606dfd45cf28cc146c3bb037527ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c1e606dfd45cf28cc146c3bb037527ab");
            return;
        }
        int delaySeconds;
        HomePageConfigHolder homePageConfigHolder = HomePageConfigHolder.getInstance();
        IHomePageConfig.CancelOrderConfig showDialogConfig = homePageConfigHolder.getCancelOrderConfig();
        // A missing config falls back to NO_DELAY, so the dialog stays until a button or other
        // code closes it.
        if (showDialogConfig == null) {
            delaySeconds = NO_DELAY;
        } else {
            delaySeconds = showDialogConfig.getDismissDelaySeconds();
        }

        if (delaySeconds == NO_DELAY)
            return;

        // new Handler() binds to the looper of the calling thread. Multiplying by 1000L keeps the
        // product a long; for example, 5 seconds gives 5000 ms, and 0 dismisses on the next pass
        // of the looper.
        Handler delay = new Handler();
        delay.postDelayed(() -> {
            dismissCancelDialog();
        }, delaySeconds * 1000L);
    }

    private void dismissCancelDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dc718aa5b2b9e8f4d494f340e5a3ca5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dc718aa5b2b9e8f4d494f340e5a3ca5e");
            return;
        }
        // Dismisses by tag, so it acts on whatever DialogQueue currently holds under CANCEL_ORDER
        // rather than on a specific dialog instance.
        dialogQueue.dismiss(DialogQueue.DialogTag.CANCEL_ORDER);
    }
}
