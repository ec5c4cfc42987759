/*
 * Turns a dialog button click into a call on the capture activity. Both static factories and
 * onClick first ask PatchProxy whether a patch held in changeQuickRedirect takes the call, and run
 * their own body only when it does not. The activity is fixed at construction, so a listener
 * instance always reports to the same activity.
 */
package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dialog click listener bound to one IdCardCaptureActivity. It forwards the clicked dialog to that
 * activity's handleConfirm.
 */
public final class IdCardCaptureDialogCallback implements BasePayDialog.ButtonListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final IdCardCaptureActivity activity;

    public IdCardCaptureDialogCallback(IdCardCaptureActivity idCardCaptureActivity) {
        this.activity = idCardCaptureActivity;
    }

    /**
     * Public factory that returns the patch's listener when one is dispatched, and otherwise a new
     * listener bound to the given activity.
     */
    public static BasePayDialog.ButtonListener create(IdCardCaptureActivity idCardCaptureActivity) {
        Object[] params = {idCardCaptureActivity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "0881d648e09c381cfe98980d1ddb2a0d", 4611686018427387904L)) {
            return (BasePayDialog.ButtonListener) PatchProxy.accessDispatch(params, null, redirect, true, "0881d648e09c381cfe98980d1ddb2a0d");
        }
        return new IdCardCaptureDialogCallback(idCardCaptureActivity);
    }

    /**
     * Private copy of create with its own patch key; it builds the same kind of listener.
     */
    private static BasePayDialog.ButtonListener createListener(IdCardCaptureActivity idCardCaptureActivity) {
        Object[] params = {idCardCaptureActivity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "96e0d467ae14cdee5a53ea2bffd6ab28", 4611686018427387904L)) {
            return (BasePayDialog.ButtonListener) PatchProxy.accessDispatch(params, null, redirect, true, "96e0d467ae14cdee5a53ea2bffd6ab28");
        }
        return new IdCardCaptureDialogCallback(idCardCaptureActivity);
    }

    @Override
    public final void onClick(Dialog dialog) {
        Object[] params = {dialog};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "644a5281c014b0e19ea7cf9f43eaaf25", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "644a5281c014b0e19ea7cf9f43eaaf25");
        } else {
            // The clicked dialog is handed over unchanged, so the activity acts on the very dialog
            // that was tapped.
            this.activity.handleConfirm(dialog);
        }
    }
}
