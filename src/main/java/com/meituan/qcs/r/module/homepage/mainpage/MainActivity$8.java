/*
 * Click listener for the main activity whose only code is the patch check. With no patch
 * installed, a click has no effect.
 */
package com.meituan.qcs.r.module.homepage.mainpage;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MainActivity$8 implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    public final MainActivity activity;

    public MainActivity$8(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        // There is no return or else branch because nothing follows the dispatch.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8838017cc5118cfc8f1cf73f38d50f39", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8838017cc5118cfc8f1cf73f38d50f39");
        }
    }
}
