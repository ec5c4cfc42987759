package com.meituan.qcs.r.module.face.yoda;

import android.app.Activity;

import com.dianping.titans.js.JsResult;
import com.dianping.titans.js.jshandler.BaseJsHandler;

/**
 * Bridge method qcsr.openYodaConfirm: a web page asks for the driver's face verification. The
 * face check opens over the page; the page is answered once it opened.
 */
public class QcsrOpenYodaJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        Activity activity = bridge.getActivity();
        JsResult result = new JsResult();
        if (activity == null || activity.isFinishing()) {
            result.put("errorMsg", "no page to open the face check from");
            bridge.answer(jsBean().callbackId, false, result);
            return;
        }
        if (!FaceVerifyManager.startFaceVerify(activity)) {
            result.put("errorMsg", "face check not available");
            bridge.answer(jsBean().callbackId, false, result);
            return;
        }
        bridge.answer(jsBean().callbackId, true, result);
    }
}
