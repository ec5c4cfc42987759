package com.meituan.passport.oauthlogin.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.passport.interfaces.OAuthProvider;
import com.meituan.passport.oauthlogin.OAuthResultParser;
import com.meituan.passport.oauthlogin.model.OAuthResult;
import com.sankuai.meituan.serviceloader.ServiceLoader;

import java.util.List;

/**
 * JS bridge handler of a third-party sign-in: exec() opens the third party's consent screen (the
 * OAuthProvider of the ServiceLoader table) from the page's activity; a consent goes to
 * doOAuthSuccess, a refusal or cancel to doOAuthFail.
 */
public abstract class OAuthBaseJSHandler extends BaseJsHandler {

    /** The request code of the consent screen. */
    public static final int REQUEST_CODE_OAUTH = 1;

    private static final String PROVIDER_KEY = "passport.oauthlogin";

    private boolean waitingForResult;

    /** The third party: "tencent" or "weixin". */
    protected abstract String getOAuthType();

    @Override
    public void exec() {
        Activity activity = jsHost() == null ? null : jsHost().getActivity();
        List<OAuthProvider> providers = ServiceLoader.loadServices(OAuthProvider.class, PROVIDER_KEY);
        if (!(activity instanceof FragmentActivity) || providers.isEmpty()) {
            doOAuthFail("no third-party sign-in for " + getOAuthType());
            return;
        }
        waitingForResult = true;
        activity.startActivityForResult(providers.get(0).getOAuthIntent(activity, getOAuthType()), REQUEST_CODE_OAUTH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_OAUTH || !waitingForResult) {
            return;
        }
        waitingForResult = false;
        Activity activity = jsHost().getActivity();
        OAuthResult result = resultCode == Activity.RESULT_OK ? OAuthResultParser.getInstance().parseResult(data) : null;
        if (result != null && activity instanceof FragmentActivity) {
            doOAuthSuccess((FragmentActivity) activity, result);
            return;
        }
        String message = OAuthResultParser.getInstance().parseErrorMessage(data);
        doOAuthFail(TextUtils.isEmpty(message) ? "cancel" : message);
    }

    /**
     * The third party agreed; subclasses go on with the result.
     */
    public void doOAuthSuccess(FragmentActivity fragmentActivity, OAuthResult oAuthResult) {
    }

    /**
     * The sign-in did not happen: the page gets the message.
     */
    public void doOAuthFail(String message) {
        jsCallbackError(0, message);
    }
}
