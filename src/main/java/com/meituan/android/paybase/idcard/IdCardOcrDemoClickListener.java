/*
 * Turns a view click into a call to the demo activity's onStartCaptureClick. The factories and
 * onClick each let a Robust patch, looked up through changeQuickRedirect and PatchProxy, take the
 * call first, and fall back to their own body otherwise. The target activity is final, so each
 * listener instance serves one activity for its whole life.
 */
package com.meituan.android.paybase.idcard;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * View click listener bound to one IdCardOcrDemoActivity. It forwards the clicked view to
 * IdCardOcrDemoActivity.onStartCaptureClick.
 */
public final class IdCardOcrDemoClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final IdCardOcrDemoActivity activity;

    public IdCardOcrDemoClickListener(IdCardOcrDemoActivity idCardOcrDemoActivity) {
        this.activity = idCardOcrDemoActivity;
    }

    /**
     * Public factory in which a dispatched patch result wins; otherwise a listener bound to the
     * given activity is created.
     */
    public static View.OnClickListener create(IdCardOcrDemoActivity idCardOcrDemoActivity) {
        Object[] params = {idCardOcrDemoActivity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "90d103059657f2ea7ac762f2acbc25aa", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(params, null, redirect, true, "90d103059657f2ea7ac762f2acbc25aa");
        }
        return new IdCardOcrDemoClickListener(idCardOcrDemoActivity);
    }

    /**
     * Private twin of create with a separate patch key and the same fallback.
     */
    private static View.OnClickListener createListener(IdCardOcrDemoActivity idCardOcrDemoActivity) {
        Object[] params = {idCardOcrDemoActivity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "51712f39cf997c09d950fc9739b554e2", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(params, null, redirect, true, "51712f39cf997c09d950fc9739b554e2");
        }
        return new IdCardOcrDemoClickListener(idCardOcrDemoActivity);
    }

    @Override
    public final void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "69592beccecc5dd1a847c511bae4e965", 4611686018427387906L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "69592beccecc5dd1a847c511bae4e965");
        } else {
            // The clicked view is passed along exactly as received from the click event.
            this.activity.onStartCaptureClick(view);
        }
    }
}
