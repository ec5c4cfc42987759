/*
 * Show listener for a dialog of the main activity. When the dialog appears, it informs the
 * WorkbenchManager singleton through notifyDialogShown.
 */
package com.meituan.qcs.r.module.homepage.mainpage;

import android.content.DialogInterface;

import com.meituan.qcs.r.module.homepage.workbench.WorkbenchManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MainActivity$5 implements DialogInterface.OnShowListener {
    public static ChangeQuickRedirect redirect;
    public final MainActivity activity;

    public MainActivity$5(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Object[] objArr = {dialogInterface};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "024720a043192ff976b4348ade296a2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "024720a043192ff976b4348ade296a2c");
        } else {
            // This runs on show rather than on creation, so the workbench hears about the dialog
            // only once it is actually displayed.
            WorkbenchManager.getInstance().notifyDialogShown();
        }
    }
}
