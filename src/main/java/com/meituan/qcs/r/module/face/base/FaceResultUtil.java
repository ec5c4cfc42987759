/*
 * Turns the outcome of a face check into FaceDetectParams, opens FaceDetectFinishActivity with
 * them and closes the calling activity. finishWithResult maps a FaceResult, giving a pass fixed
 * mode values and a failure the model's own values plus a review status. finishWithError fills the
 * same fields with fixed failure values when there is no result model. Both methods start the next
 * screen before finishing the caller.
 */
package com.meituan.qcs.r.module.face.base;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.face.base.model.FaceResult;
import com.meituan.qcs.r.module.face.result.FaceDetectFinishActivity;
import com.meituan.qcs.r.module.face.result.FaceDetectParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FaceResultUtil {

    public static ChangeQuickRedirect patchRedirect;

    public static void finishWithResult(@NonNull Activity activity, FaceResult resultModel, String bestFrameUrl) {
        if (PatchProxy.isSupport(new Object[]{activity, resultModel, bestFrameUrl}, null, patchRedirect, true, "5abb335fc9719e1f4cd084501f11f613", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, resultModel, bestFrameUrl}, null, patchRedirect, true, "5abb335fc9719e1f4cd084501f11f613");
            return;
        }
        FaceDetectParams resultParams = new FaceDetectParams();
        // identifyStatus must be non-null because equals is called on it. A pass ignores the
        // model's faceMode and passType and always reports resultStatus 1, faceMode 2 and passType
        // 3.
        if (resultModel.identifyStatus.equals("IDENTIFY_PASS")) {
            resultParams.resultStatus = 1;
            resultParams.faceMode = 2;
            resultParams.passType = 3;
        } else {
            // For a failure, needsReview selects resultStatus 3 and otherwise 2, and the model's
            // own faceMode and passType are copied.
            if (resultModel.needsReview) {
                resultParams.resultStatus = 3;
            } else {
                resultParams.resultStatus = 2;
            }
            resultParams.faceMode = resultModel.faceMode;
            resultParams.passType = resultModel.passType;
        }
        // These four fields are copied on both the pass and the failure path.
        resultParams.registerType = resultModel.registerType;
        resultParams.resultMessage = resultModel.resultMessage;
        resultParams.detail = resultModel.detail;
        resultParams.bestFrameUrl = bestFrameUrl;
        FaceDetectFinishActivity.start(activity, resultParams);
        activity.finish();
    }

    public static void finishWithError(@NonNull Activity activity, String bestFrameUrl) {
        if (PatchProxy.isSupport(new Object[]{activity, bestFrameUrl}, null, patchRedirect, true, "0e4c4d18fb2543e3538ee0b26a7a574f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, bestFrameUrl}, null, patchRedirect, true, "0e4c4d18fb2543e3538ee0b26a7a574f");
            return;
        }
        FaceDetectParams resultParams = new FaceDetectParams();
        // resultStatus 2 matches a failure that needs no review, and the -1 values and empty
        // strings take the place of the fields that finishWithResult copies from the model.
        resultParams.resultStatus = 2;
        resultParams.faceMode = -1;
        resultParams.passType = -1;
        resultParams.resultMessage = "";
        resultParams.registerType = 1;
        resultParams.detail = "";
        resultParams.bestFrameUrl = bestFrameUrl;
        FaceDetectFinishActivity.start(activity, resultParams);
        activity.finish();
    }
}
