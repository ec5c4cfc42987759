/*
 * Base activity that owns a single progress dialog: showProgress or showLoading show it,
 * dismissProgress hides it, and onDestroy hides it before the activity is torn down. Most methods
 * first ask the Robust PatchProxy whether a patch redirect is installed for them, and if so run
 * that redirect instead of their own body.
 */
package com.meituan.banma.bioassay.ui;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import com.meituan.banma.bioassay.utils.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseActivity extends AppCompatActivity {
    /**
     * Static redirect passed to PatchProxy on each guarded call; isSupport decides from it whether
     * the patched path replaces the body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until the first showProgress creates it, then is reused for every later call;
     * dismissProgress relies on that null to do nothing when no dialog was ever made.
     */
    ProgressDialog progressDialog;
    /**
     * Log tag; it is always the simple name of BaseActivity itself, so subclasses log under that
     * same name unless they overwrite it.
     */
    protected String tag;

    public BaseActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3a34a5aafcdbf3cf702c783d318a9b4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3a34a5aafcdbf3cf702c783d318a9b4f");
        } else {
            this.tag = BaseActivity.class.getSimpleName();
        }
    }

    /**
     * The Boolean is unboxed, so a null value throws a NullPointerException before the dialog is
     * shown; the message and cancelable flag are replaced on every call, and style 0 is the
     * spinner style.
     */
    public final void showProgress(String str, Boolean bool) {
        Object[] objArr = {str, bool};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "70ffb577566f838781e7091671a85e76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "70ffb577566f838781e7091671a85e76");
            return;
        }
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
        }
        this.progressDialog.setCancelable(bool.booleanValue());
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setMessage(str);
        this.progressDialog.setCancelable(bool.booleanValue());
        try {
            // Showing a dialog for a finishing activity can fail because its window is going away;
            // any exception from show is logged instead of crashing the caller.
            if (!isFinishing()) {
                this.progressDialog.show();
            }
        } catch (Exception e) {
            LogUtils2.logException(this.tag, e);
        }
    }

    public final void showLoading(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "20025891fd9caa5c233333b8aa72440f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "20025891fd9caa5c233333b8aa72440f");
        } else {
            // Loading dialogs are always non-cancelable, so only dismissProgress can hide them.
            showProgress(str, false);
        }
    }

    public final void dismissProgress() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "21be6a64a2f62ea7d561f986edd1f70b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "21be6a64a2f62ea7d561f986edd1f70b");
        } else if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    public final boolean isLoadingEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The dialog is hidden before super.onDestroy so its window does not outlive the activity.
        dismissProgress();
        super.onDestroy();
    }
}
