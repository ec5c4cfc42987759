/*
 * Handles the result of a third-party OAuth activity for a host Fragment. onActivityResult records
 * the fragment and source, then either parses a successful result and starts a login request
 * through startOAuthLogin, or shows an error toast when the user cancelled. startOAuthLogin
 * configures an OAuthLoginService with success and error callbacks built from this object.
 * doSendThirdLoginRequest completes a successful login by notifying LoginHelper and reporting the
 * bind and a monitor success. The fragment and source fields are shared state that
 * onActivityResult must set before the other two methods run, since both dereference fragment.
 */
package com.meituan.passport.oauthlogin;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.passport.DebugConfig;
import com.meituan.passport.PassportConfig;
import com.meituan.passport.clickaction.ClickActionHelper;
import com.meituan.passport.exception.skyeyemonitor.SkyeyeMonitor;
import com.meituan.passport.exception.skyeyemonitor.module.SkyeyeMonitorModule;
import com.meituan.passport.oauthlogin.model.OAuthResult;
import com.meituan.passport.oauthlogin.service.OAuthLoginService;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.PassportRequest;
import com.meituan.passport.utils.LoginHelper;
import com.meituan.passport.utils.OAuthBindManager;
import com.meituan.passport.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.ui.widget.ToastWidget;

import java.util.Map;

public final class OAuthFragment {
    /**
     * Static hook checked at the start of each method; when PatchProxy reports support, the call
     * is dispatched there and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "OAuthFragment";

    public Fragment fragment;

    public String source;

    /**
     * Static accessors read the fields of the given instance and throw NullPointerException if obj
     * is null.
     */
    public static Fragment getFragment(OAuthFragment obj) {
        return obj.fragment;
    }

    public static String getSource(OAuthFragment obj) {
        return obj.source;
    }

    public final void onActivityResult(Fragment fragment, String str, int i, int i2, Intent intent) {
        Object[] objArr = {fragment, str, Integer.valueOf(i), Integer.valueOf(i2), intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a48394cb433a0fbe5ea8ce338c7a0c97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a48394cb433a0fbe5ea8ce338c7a0c97");
            return;
        }
        // A null fragment returns before any field is assigned, so the previously stored fragment
        // and source stay in place.
        if (fragment == null) {
            return;
        }
        this.fragment = fragment;
        this.source = str;
        // Only request code 1 is handled, and -1 is Activity.RESULT_OK. A parseable result starts
        // the login, while a null parse result only logs in debug builds.
        if (i == 1 && i2 == -1) {
            OAuthResult result = OAuthResultParser.getInstance().parseResult(intent);
            if (result != null) {
                if (DebugConfig.isDebug()) {
                    System.out.println("OAuthFragment:onActivityResult:success  result is not null");
                }
                startOAuthLogin(result);
                return;
            }
            if (DebugConfig.isDebug()) {
                System.out.println("OAuthFragment:onActivityResult:success  result is null");
            }
        } else if (i == 1 && i2 == 0) {
            if (DebugConfig.isDebug()) {
                System.out.println("OAuthFragment:onActivityResult:cancel");
            }
            String message = OAuthResultParser.getInstance().parseErrorMessage(intent);
            if (!TextUtils.isEmpty(message)) {
                ToastWidget toast = ToastUtils2.createToast(fragment.getActivity(), message);
                if (toast != null) {
                    toast.show();
                }
            }
        }
    }

    public static void doSendThirdLoginRequest(OAuthFragment obj, OAuthResult oAuthResult, User user) {
        Object[] objArr = {obj, oAuthResult, user};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "71cdb2dfa3af55464f02cf564598ee2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "71cdb2dfa3af55464f02cf564598ee2f");
            return;
        }
        // LoginHelper is called only while the fragment is attached to an activity. Its last
        // argument is the negation of PassportConfig.isKeepLoginPage().
        if (obj.fragment.isAdded()) {
            if (DebugConfig.isDebug()) {
                System.out.println("OAuthFragment:doSendThirdLoginRequest success:OAuthFragment isAdded()=true");
            }
            LoginHelper.onLoginSuccess(user, obj.fragment.getActivity(), 300, !PassportConfig.isKeepLoginPage());
        } else if (DebugConfig.isDebug()) {
            System.out.println("OAuthFragment:doSendThirdLoginRequest success:OAuthFragment isAdded()=false");
        }
        // The bind report and the monitor success run whether or not the fragment is attached,
        // using the stored source and the result's oauthType.
        OAuthBindManager.getInstance().reportBind(obj.fragment.getActivity(), obj.source, oAuthResult.oauthType, 1);
        ((SkyeyeMonitorModule) SkyeyeMonitor.getInstance().getModule("oauth_login_binded")).reportSuccess((Map) null);
    }

    /**
     * Relies on fragment already being set, which onActivityResult does just before calling this.
     */
    private void startOAuthLogin(OAuthResult oAuthResult) {
        Object[] objArr = {oAuthResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1b09d745e9f5691a6e85a170dd8aa7c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1b09d745e9f5691a6e85a170dd8aa7c1");
            return;
        }
        OAuthLoginService oAuthLoginService = new OAuthLoginService();
        oAuthLoginService.bindActivity(this.fragment.getActivity());
        // Both callbacks capture this instance and the result, so they can reach fragment and
        // source once the request finishes.
        oAuthLoginService.successCallback = OAuthResultConverter.create(this, oAuthResult);
        oAuthLoginService.errorCallback = new OAuthFragment$1(this, oAuthResult);
        // The stored source is passed to the service as its verifyCode.
        oAuthLoginService.verifyCode = this.source;
        // Request parameters are derived from the OAuth result. start() comes last, after the
        // activity, callbacks and request are all set.
        oAuthLoginService.setRequest(new PassportRequest(ClickActionHelper.buildRequestParams(oAuthResult)));
        oAuthLoginService.start();
    }
}
