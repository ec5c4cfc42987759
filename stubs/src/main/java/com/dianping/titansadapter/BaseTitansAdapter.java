/*
 * Stand-in for the web container SDK (KNB/Titans) adapter: the app hands one to the SDK at start
 * (see com.sankuai.meituan.android.knb.x), and the page bridge hands each page call to the method
 * of the same name. The base answers nothing; the app overrides the calls it serves.
 */
package com.dianping.titansadapter;

import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.JsResult;
import com.dianping.titansmodel.ActionResult;
import com.dianping.titansmodel.CityResult;
import com.dianping.titansmodel.EventResult;
import com.dianping.titansmodel.FingerprintResult;
import com.dianping.titansmodel.ShareResult;
import com.dianping.titansmodel.SimpleResult;
import com.dianping.titansmodel.UploadImageResult;
import com.dianping.titansmodel.UserInfoResult;
import com.dianping.titansmodel.apimodel.ActionParams;
import com.dianping.titansmodel.apimodel.EventParams;
import com.dianping.titansmodel.apimodel.FingerprintParams;
import com.dianping.titansmodel.apimodel.ShareParams;
import com.dianping.titansmodel.apimodel.UploadImageParams;

import org.json.JSONObject;

/**
 * The app side of the page bridge: one method per bridge call, each answering through its
 * callback.
 */
public abstract class BaseTitansAdapter {

    public void getFingerprint(FingerprintParams params, JsCallback<FingerprintResult> jsCallback) {
    }

    public void noopHandler(JsCallback<SimpleResult> jsCallback) {
    }

    public void noopHandlerAlt(JsCallback<SimpleResult> jsCallback) {
    }

    public void noopHandlerWithEvent(EventParams params, JsCallback<EventResult> jsCallback) {
    }

    public void noopHandlerWithArg(ActionParams params, JsCallback<ActionResult> jsCallback) {
    }

    public void uploadImage(UploadImageParams params, JsCallback<UploadImageResult> jsCallback) {
    }

    public void share(ShareParams params, JsCallback<ShareResult> jsCallback) {
    }

    public void getCity(JsCallback<CityResult> jsCallback) {
    }

    /**
     * Receives the page's arguments as JSON. The base sends no reply.
     */
    public void getLocation(JSONObject params, JsCallback<JsResult> jsCallback) {
    }

    public void getUserInfo(JsCallback<UserInfoResult> jsCallback) {
    }
}
