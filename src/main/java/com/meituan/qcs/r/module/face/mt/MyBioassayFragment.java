/*
 * BioassayFragment subclass that supplies no guide view and shows loading with a QcsProgressBar.
 * showLoading and showLoadingDialog create one progress bar the first time an activity is
 * attached, reuse it after that, and show it only when it is not already visible. hideLoading
 * dismisses the bar through DialogUtil, and startAction simply defers to the parent.
 */
package com.meituan.qcs.r.module.face.mt;

import android.view.View;

import com.meituan.banma.bioassay.bean.ActionBean;
import com.meituan.banma.bioassay.ui.BaseGuideView;
import com.meituan.banma.bioassay.ui.BioassayFragment;
import com.meituan.qcs.r.module.toolkit.DialogUtil;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyBioassayFragment extends BioassayFragment {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Created on first use and kept for the fragment's lifetime, so its cancelable flag is fixed
     * by whichever loading call creates it.
     */
    private QcsProgressBar progressBar;

    @Override
    public final BaseGuideView createGuideView(View view) {
        return null;
    }

    @Override
    public final void startAction(ActionBean action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, patchRedirect, false, "9c0251898c4fe047e1f03eee05b406c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, patchRedirect, false, "9c0251898c4fe047e1f03eee05b406c2");
            return;
        }
        super.startAction(action);
    }

    @Override
    public final void showLoading(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "99a3f5f9619fea53672d47c61fd92afc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "99a3f5f9619fea53672d47c61fd92afc");
            return;
        }
        if (PatchProxy.isSupport(new Object[]{message, Boolean.FALSE}, this, patchRedirect, false, "c09c27ecd9b5a88d90f7700e51567242", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message, Boolean.FALSE}, this, patchRedirect, false, "c09c27ecd9b5a88d90f7700e51567242");
            return;
        }

        // getActivity() is null while the fragment is detached, and in that case no bar is created
        // and nothing is shown.
        if (progressBar == null && getActivity() != null) {
            progressBar = new QcsProgressBar(getActivity());
            progressBar.setCancelable(Boolean.FALSE);
        }

        // The isShowing check stops repeated calls from showing the bar twice, and the text shown
        // is always the face_loading string, not the message argument.
        if (progressBar != null && !progressBar.isShowing()) {
            progressBar.show(getString(R.string.face_loading));
        }
    }

    @Override
    public final void showLoadingDialog(String message, Boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{message, cancelable}, this, patchRedirect, false, "c09c27ecd9b5a88d90f7700e51567242", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message, cancelable}, this, patchRedirect, false, "c09c27ecd9b5a88d90f7700e51567242");
            return;
        }

        if (progressBar == null && getActivity() != null) {
            progressBar = new QcsProgressBar(getActivity());
            // cancelable applies only when this call creates the bar, so a bar created earlier
            // keeps its first setting.
            progressBar.setCancelable(cancelable);
        }

        if (progressBar != null && !progressBar.isShowing()) {
            progressBar.show(getString(R.string.face_loading));
        }
    }

    @Override
    public final void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1ba653db632380320a3da30e9d5f6d3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1ba653db632380320a3da30e9d5f6d3b");
            return;
        }
        // The field is not cleared after dismissing, so the next loading call reuses the same bar.
        DialogUtil.dismiss(progressBar);
    }
}
