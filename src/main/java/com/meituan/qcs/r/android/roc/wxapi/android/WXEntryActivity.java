/*
 * Receives callbacks from the WeChat open SDK. onCreate and onNewIntent each hand the incoming
 * intent to an IWXAPI built from the app's weixin_key, and the activity closes at once when the
 * SDK does not recognise the intent. For each response the SDK delivers, onResp broadcasts a
 * "weixinshare" intent limited to this app's package, carrying the error code as "result" and, for
 * a login authorization response, the auth code as "code". It then finishes.
 */
package com.meituan.qcs.r.android.roc.wxapi.android;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.roc.android.R;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Checked by PatchProxy at the top of each method; when it reports a redirect, the call goes
     * through PatchProxy.accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;

    private static final String TAG = WXEntryActivity.class.getSimpleName();

    private static final String EXTRA_CODE = "code";

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeRedirect, false, "d3a43491ebd7f55bf79c9f8cf7ed0458", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeRedirect, false, "d3a43491ebd7f55bf79c9f8cf7ed0458");
            return;
        }
        super.onCreate(savedInstanceState);
        // onNewIntent uses this field, so it depends on onCreate having run first.
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.weixin_key), false);

        // handleIntent returns false for an intent the SDK does not handle; finishing here keeps
        // the activity from staying open with nothing to do.
        if(!wxApi.handleIntent(getIntent(), this)){
            Logger.log(TAG, "onCreate not handle");
            finish();
        }

    }


    @Override
    public void onNewIntent(Intent intent) {

        if (PatchProxy.isSupport(new Object[]{intent}, this, changeRedirect, false, "2e55e2a34f404ded0ae9d3a3e06267db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeRedirect, false, "2e55e2a34f404ded0ae9d3a3e06267db");
            return;
        }
        super.onNewIntent(intent);
        // Replaces the launch intent so later getIntent() calls see this newest one.
        setIntent(intent);

        if(!wxApi.handleIntent(intent, this)){
            Logger.log(TAG, "onNewIntent not handle");
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

        if (PatchProxy.isSupport(new Object[]{resp}, this, changeRedirect, false, "f1b85744d2738257a2cb1ed8dbbf1b1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resp}, this, changeRedirect, false, "f1b85744d2738257a2cb1ed8dbbf1b1e");
            return;
        }
        Intent intent = new Intent();
        intent.setAction("weixinshare");
        // Restricts delivery to receivers inside this app's own package.
        intent.setPackage(getPackageName());

        // Only authorization responses carry a code; share responses get just "result".
        if(resp instanceof SendAuth.Resp) {
            intent.putExtra(EXTRA_CODE, ((SendAuth.Resp) resp).code);

        }
        // For example, 0 is the SDK's success code.
        intent.putExtra("result", resp.errCode);
        sendBroadcast(intent);
        finish();
    }
}
