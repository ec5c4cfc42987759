/*
 * Sends the app to face detection based on camera permission. With CAMERA granted it opens
 * MtFaceActivity with bioassay actions attached by MtFaceActionUtil, and otherwise
 * PreMtFaceActivity. startFaceDetect launches the screen itself, while getDetectIntent only
 * returns the matching Intent for callers that start it. The permission is read again on each
 * call, so a grant made in the meantime takes effect right away.
 */
package com.meituan.qcs.r.module.face.mt.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.meituan.qcs.r.module.face.api.FaceActivityRouter;
import com.meituan.qcs.r.module.face.mt.MtFaceActionUtil;
import com.meituan.qcs.r.module.face.mt.MtFaceActivity;
import com.meituan.qcs.r.module.face.mt.PreMtFaceActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FaceMtDetectActivityRouter implements FaceActivityRouter {
    public static ChangeQuickRedirect patchRedirect;

    @Override // com.meituan.qcs.r.module.face.api.FaceActivityRouter
    public final void startFaceDetect(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c0ebeb91a87ec24c2549ceffedc6c095", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c0ebeb91a87ec24c2549ceffedc6c095");
        } else if (hasCameraPermission(activity)) {
            // Reached only with permission granted. getDetectIntent checks again and, unless the
            // permission was revoked in between, returns the MtFaceActivity intent.
            activity.startActivity(getDetectIntent(activity));
        } else {
            // Without permission, the pre-screen is opened through its own start method rather
            // than through getDetectIntent.
            PreMtFaceActivity.start(activity);
        }
    }

    private boolean hasCameraPermission(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is granted. Any
        // other value, such as -1 for denied, gives false.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7c93afbb7a93b404a9161d787a45fba6", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7c93afbb7a93b404a9161d787a45fba6")).booleanValue() : ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == 0;
    }

    @Override // com.meituan.qcs.r.module.face.api.FaceActivityRouter
    public final Intent getDetectIntent(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8eb071e4b0bd22029b05182af66b5036", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8eb071e4b0bd22029b05182af66b5036");
        }
        if (hasCameraPermission(activity)) {
            // Only this intent gets bioassay actions attached. The PreMtFaceActivity intent below
            // is returned with no extras.
            return MtFaceActionUtil.attachBioassayActions(new Intent(activity, MtFaceActivity.class));
        }
        return new Intent(activity, PreMtFaceActivity.class);
    }
}
