package com.meituan.qcs.r.module.knb.jshandlers;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.JsCallback;
import com.dianping.titansmodel.UploadImageResult;
import com.dianping.titansmodel.apimodel.UploadImageParams;

import java.io.File;

/**
 * Serves one image upload call of a web page and answers it through the page's callback.
 */
public final class UploadImageHandler {

    private final UploadImageParams params;
    private final JsCallback<UploadImageResult> callback;

    public UploadImageHandler(UploadImageParams params, JsCallback<UploadImageResult> callback) {
        this.params = params;
        this.callback = callback;
    }

    /**
     * Uploads the image named by the params for the session of the given token. There is no image
     * server in this build, so the address handed back is the one of the local file. A call with
     * no token or with no such image file fails.
     */
    public void upload(String token) {
        if (callback == null) {
            return;
        }
        UploadImageResult result = new UploadImageResult();
        if (TextUtils.isEmpty(token) || params == null || TextUtils.isEmpty(params.localId)) {
            callback.failCallback(result);
            return;
        }
        File image = new File(params.localId);
        if (!image.isFile()) {
            callback.failCallback(result);
            return;
        }
        result.url = Uri.fromFile(image).toString();
        callback.successCallback(result);
    }
}
