package com.meituan.android.paybase.common.activity;

import android.os.Bundle;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.activity.BaseActivity;
import com.meituan.android.paybase.dialog.progressdialog.PayProgressDialog;

/**
 * Base of the payment pages: the page name for analytics, one progress dialog at a time, and a
 * theme hook that runs before the window is made.
 */
public class PayBaseActivity extends BaseActivity {

    protected PayProgressDialog progressDialog;
    /** True while the saved state is out and no dialog may be shown. */
    protected boolean dialogBlocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
    }

    /** Sets the page's theme; called before the window is made. */
    public void applyTheme() {
        applyOverlayTheme();
    }

    /** Same hook as applyTheme; the default keeps the manifest's theme. */
    public void applyOverlayTheme() {
    }

    /** The page name under which this page's events are recorded. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** Same as getPageName. */
    public String getAnalyticsPage() {
        return getPageName();
    }

    /** Shows the default progress dialog unless one is showing or dialogs are blocked. */
    public void showProgress() {
        if (isFinishing() || dialogBlocked || progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new PayProgressDialog(this, 0, getString(R.string.paybase__progress_dialog_text_1));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /** Same as dismissProgress. */
    public void hideProgress() {
        dismissProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        dialogBlocked = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        dialogBlocked = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }
}
