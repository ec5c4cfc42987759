/*
 * A click listener for the photo preview toolbar's navigation arrow that calls the activity's
 * onBackPressed, so the arrow ends the screen exactly as the back key does, with RESULT_CANCELED.
 */
package com.meituan.android.paybase.idcard;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PhotoPreviewBackListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity whose toolbar holds this listener, kept for as long as the listener lives.
     */
    public final PhotoPreviewActivity activity;

    public PhotoPreviewBackListener(PhotoPreviewActivity photoPreviewActivity) {
        this.activity = photoPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a0202bd56949b3fc4d07d06a5110a1d9", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a0202bd56949b3fc4d07d06a5110a1d9");
        } else {
            this.activity.onBackPressed();
        }
    }
}
