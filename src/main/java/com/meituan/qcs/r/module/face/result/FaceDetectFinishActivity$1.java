/*
 * Click listener for the result page's action button; it keeps a reference to the activity. Unless
 * a patch redirect takes the call, each click goes to FaceDetectFinishActivity.handleResultAction,
 * which chooses the next step from the detection type and the result.
 */
package com.meituan.qcs.r.module.face.result;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FaceDetectFinishActivity$1 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    public final FaceDetectFinishActivity activity;

    public FaceDetectFinishActivity$1(FaceDetectFinishActivity faceDetectFinishActivity) {
        this.activity = faceDetectFinishActivity;
    }

    @Override
    public final void onClick(View view) {
        // When PatchProxy reports a patch for this method, the patched body runs and the activity
        // is not called.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "fe4ac5a582d3609bb155be1809753b6e", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "fe4ac5a582d3609bb155be1809753b6e");
        } else {
            FaceDetectFinishActivity.handleResultAction(this.activity);
        }
    }
}
