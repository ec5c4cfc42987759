/*
 * Routes the toolbar navigation icon to the selector's back handling, so a tap first closes an
 * open folder overlay and otherwise leaves the screen; a Robust patch may take the click first
 * through PatchProxy.
 */
package com.meituan.android.paybase.idcard;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PhotoSelectorBackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PhotoSelectorActivity activity;

    public PhotoSelectorBackClickListener(PhotoSelectorActivity photoSelectorActivity) {
        this.activity = photoSelectorActivity;
    }

    @Override
    public final void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "9e012e0fc3bbfa76d4281ca01677f18b", 4611686018427387906L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "9e012e0fc3bbfa76d4281ca01677f18b");
        } else {
            // This is the same path the hardware back key takes.
            this.activity.onBackPressed();
        }
    }
}
