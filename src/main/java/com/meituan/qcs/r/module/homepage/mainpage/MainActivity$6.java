/*
 * Show listener for a dialog of the main activity. It differs from the other show listener only in
 * calling notifyWorkOffDialogShown on the WorkbenchManager singleton.
 */
package com.meituan.qcs.r.module.homepage.mainpage;

import android.content.DialogInterface;

import com.meituan.qcs.r.module.homepage.workbench.WorkbenchManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MainActivity$6 implements DialogInterface.OnShowListener {
    public static ChangeQuickRedirect redirect;
    public final MainActivity activity;

    public MainActivity$6(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Object[] objArr = {dialogInterface};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b86911ba7aeec20382e93e0a54492b4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b86911ba7aeec20382e93e0a54492b4c");
        } else {
            // This is reported when the dialog becomes visible, not when it is built or dismissed.
            WorkbenchManager.getInstance().notifyWorkOffDialogShown();
        }
    }
}
