/*
 * Opens a web page through IWebViewService and builds the started WebViewActivity. It reaches the
 * WebView through the page's KNBFragment and calls passport's JS methods on the JsBridge
 * registered there. invoke returns the consent Intent the handler started with REQUEST_CODE_OAUTH.
 * consent runs OAuthActivity and hands its result to the page, while answer hands back any chosen
 * result. answerOf parses the KNB_CALLBACK script for the method's callback id, "cb-" plus the
 * method name. signOut closes every screen and clears UserManager, UserCenter and PassportServer
 * after each test, because they live beyond it.
 */
package com.meituan.passport.oauthlogin.jsbridge;

import static com.meituan.qcs.roc.android.TestSupport.dialogWith;
import static com.meituan.qcs.roc.android.TestSupport.signInOnTheLoginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dianping.titans.js.JsBridge;
import com.meituan.passport.R;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oauthlogin.OAuthResultParser;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.knb.view.KNBFragment;
import com.meituan.qcs.r.module.knb.view.WebViewActivity;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.roc.android.MApplicationTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import standin.passport.OAuthActivity;
import standin.passport.PassportServer;

/**
 * The passport SDK's JS handlers of a web page: sign-in with QQ or WeChat, the WeChat avatar and
 * access token, binds of third-party accounts and the UI config, through the bridge, the third
 * party's consent screen and the stand-in sign-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class OAuthJsHandlersTest {

    /**
     * Method names exactly as a page calls them; each also forms its own callback id.
     */
    private static final String QQ_LOGIN = "meituan.loginByQQ";
    private static final String WECHAT_AVATAR = "meituan.updateWeixinAvatar";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every screen a test starts is kept here so signOut can destroy it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private WebViewActivity page;
    private WebView webView;

    @After
    public void signOut() {
        // a sign-in screen left open would go on hearing passport's sign-ins in later tests
        for (ActivityController<?> screen : screens) {
            // Lifecycle steps run in the order Android requires, ending in destroy.
            screen.pause().stop().destroy();
        }
        // Both user stores are cleared, since tests check each of them and a sign-in must not
        // carry over.
        UserManager.getInstance().clearUser();
        UserCenter.getInstance(app).logout();
        PassportServer.reset();
    }

    private void openPage() {
        // openUrl only records a start on the application; the intent is taken back and built into
        // a real activity here.
        ServiceLocator.getService(IWebViewService.class).openUrl(app, "https://h5.example.com/account");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        screens.add(controller);
        page = controller.get();
        // The bridge registered on this WebView receives the calls made by invoke.
        webView = ((KNBFragment) page.getSupportFragmentManager().findFragmentById(
                com.meituan.qcs.r.module.knb.R.id.fragment_stub)).getWebHandler().getWebView();
    }

    /** The page calls the method; returns the consent screen it opened, or null. */
    private Intent invoke(String method) {
        ((JsBridge) shadowOf(webView).getJavascriptInterface(JsBridge.NAME)).invoke(method, "{}", "cb-" + method);
        // Idling lets the handler's posted work run, so any start for a result is recorded before
        // the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started;
        // Starts with other request codes are skipped. The first OAuth start is checked to target
        // OAuthActivity and is returned, and null means no consent screen was opened, as when
        // signed out.
        while ((started = shadowOf(page).getNextStartedActivityForResult()) != null) {
            if (started.requestCode == OAuthBaseJSHandler.REQUEST_CODE_OAUTH) {
                assertEquals(OAuthActivity.class.getName(), started.intent.getComponent().getClassName());
                return started.intent;
            }
        }
        return null;
    }

    /** The consent screen runs and its answer goes back to the page. */
    private void consent(Intent consent) {
        // Only create() runs, so the consent screen must have set its result by then for it to be
        // read here.
        Activity screen = Robolectric.buildActivity(OAuthActivity.class, consent).create().get();
        answer(consent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private void answer(Intent consent, int resultCode, Intent data) {
        // Delivers the result to the page as the answer to the start made with this intent, then
        // drains the looper so the handler can reply.
        shadowOf(page).receiveResult(consent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The answer the page got for the method, or null. */
    private JSONObject answerOf(String method) throws Exception {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // JSONObject.quote wraps the id in quotes the same way the script does.
        String prefix = "window.KNB_CALLBACK(" + JSONObject.quote("cb-" + method) + ", ";
        if (script == null || !script.contains(prefix)) {
            return null;
        }
        // Takes the text after the prefix and drops the final ')' of the call, so
        // window.KNB_CALLBACK("cb-meituan.getUIConfig", {...}) yields {...}.
        return new JSONObject(script.substring(script.indexOf(prefix) + prefix.length(), script.length() - 1));
    }

    /** A third party's answer with an access token that it never gave out (expired). */
    private static Intent expiredToken(String type, String openId) {
        // The server refuses "expired-token", which the tests see as "The third-party sign-in has
        // expired".
        return new Intent().putExtra(OAuthResultParser.EXTRA_TYPE, type)
                .putExtra(OAuthResultParser.EXTRA_OPEN_ID, openId)
                .putExtra(OAuthResultParser.EXTRA_ACCESS_TOKEN, "expired-token");
    }

    @Test
    public void loginByQQSignsInTheAccountBoundToThePhonesQQAccountAndTellsThePage() throws Exception {
        openPage();
        consent(invoke(QQ_LOGIN));
        // 10001 is the user bound to the account the consent screen returns.
        assertEquals(10001L, UserCenter.getInstance(app).getUserId());
        JSONObject answer = answerOf(QQ_LOGIN);
        assertEquals("success", answer.getString("status"));
        assertEquals("succeed, userid: ", answer.getJSONObject("result").getString("status"));
        assertEquals(10001L, answer.getJSONObject("result").getLong("data"));
    }

    @Test
    public void loginByQQCancelledOnTheConsentScreenAnswersThePageWithAnError() throws Exception {
        openPage();
        // A cancelled consent with no data answers "fail" with errorMsg "cancel" and signs nobody
        // in.
        answer(invoke(QQ_LOGIN), Activity.RESULT_CANCELED, null);
        assertFalse(UserCenter.getInstance(app).isLogin());
        JSONObject answer = answerOf(QQ_LOGIN);
        assertEquals("fail", answer.getString("status"));
        assertEquals("cancel", answer.getJSONObject("result").getString("errorMsg"));
    }

    @Test
    public void loginByQQRefusedByTheServerSignsNobodyInAndSendsThePageTheServersMessage() throws Exception {
        openPage();
        answer(invoke(QQ_LOGIN), Activity.RESULT_OK, expiredToken("tencent", "qq-openid-10001"));
        assertFalse(UserCenter.getInstance(app).isLogin());
        JSONObject answer = answerOf(QQ_LOGIN);
        assertEquals("fail", answer.getString("status"));
        assertEquals("The third-party sign-in has expired", answer.getJSONObject("result").getString("errorMsg"));
    }

    @Test
    public void updateWeixinAvatarGivesTheSignedInUserTheWeChatAvatar() throws Exception {
        // The login screen's controller is kept so signOut destroys it.
        screens.add(signInOnTheLoginScreen("13800000001"));
        String token = UserCenter.getInstance(app).getUser().token;
        openPage();
        consent(invoke(WECHAT_AVATAR));
        String avatar = "https://img.example.com/avatar/wx-openid-10002.jpg";
        assertEquals(avatar, UserCenter.getInstance(app).getUser().avatarurl);
        // The avatar update keeps the same session token.
        assertEquals(token, UserCenter.getInstance(app).getUser().token);
        JSONObject answer = answerOf(WECHAT_AVATAR);
        assertEquals("success", answer.getString("status"));
        assertEquals("userInfo", answer.getJSONObject("result").getString("status"));
        assertEquals(avatar, answer.getJSONObject("result").getString("data"));
        // UserManager is checked only after another idle, once the posted work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserManager.getInstance().isLogin());
    }

    @Test
    public void updateWeixinAvatarSignedOutAsksThePageToSignInWithoutWeChat() throws Exception {
        openPage();
        // While signed out no consent screen opens, and the page gets a fail with errorCode 0.
        assertNull(invoke(WECHAT_AVATAR));
        JSONObject answer = answerOf(WECHAT_AVATAR);
        assertEquals("fail", answer.getString("status"));
        assertEquals(0, answer.getJSONObject("result").getInt("errorCode"));
        assertEquals("\u8bf7\u767b\u5f55", answer.getJSONObject("result").getString("errorMsg"));
    }

    @Test
    public void updateWeixinAvatarRefusedByTheServerSendsTheServersMessageAndKeepsTheAvatar() throws Exception {
        screens.add(signInOnTheLoginScreen("13800000001"));
        openPage();
        answer(invoke(WECHAT_AVATAR), Activity.RESULT_OK, expiredToken("weixin", "wx-openid-10002"));
        // A refused update leaves the avatar null.
        assertNull(UserCenter.getInstance(app).getUser().avatarurl);
        JSONObject answer = answerOf(WECHAT_AVATAR);
        assertEquals("fail", answer.getString("status"));
        assertEquals("The third-party sign-in has expired", answer.getJSONObject("result").getString("errorMsg"));
    }

    @Test
    public void loginByWechatSignsInTheAccountBoundToThePhonesWeChatAccount() throws Exception {
        openPage();
        consent(invoke("meituan.loginByWechat"));
        assertEquals(10002L, UserCenter.getInstance(app).getUserId());
        assertEquals(10002L, answerOf("meituan.loginByWechat").getJSONObject("result").getLong("data"));
    }

    @Test
    public void getWXAccessTokenHandsThePageThePhonesWeChatAccount() throws Exception {
        openPage();
        consent(invoke("meituan.getWXAccessToken"));
        JSONObject result = answerOf("meituan.getWXAccessToken").getJSONObject("result");
        assertEquals("wx-openid-10002", result.getString("openId"));
        // Only a non-empty token is required; its value is not checked.
        assertFalse(result.getString("accessToken").isEmpty());
    }

    @Test
    public void getUIConfigHandsThePageTheAppNameOfTheSignInScreens() throws Exception {
        openPage();
        invoke("meituan.getUIConfig");
        assertEquals(app.getString(R.string.passport_appname),
                answerOf("meituan.getUIConfig").getJSONObject("result").getString("appName"));
    }

    @Test
    public void bindQQBoundToAnotherUserMovesItOnceTheUserConfirms() throws Exception {
        screens.add(signInOnTheLoginScreen("13800000002"));
        openPage();
        consent(invoke("meituan.bindQQ"));
        // Nothing is answered until the user confirms moving the account.
        assertNull(answerOf("meituan.bindQQ"));
        AlertDialog confirm = (AlertDialog) dialogWith("This account is bound to another user. Bind it to you instead?");
        // Confirming makes the handler finish the bind and answer "bound" with the account type
        // "tencent".
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject answer = answerOf("meituan.bindQQ");
        assertEquals("bound", answer.getJSONObject("result").getString("status"));
        assertEquals("tencent", answer.getJSONObject("result").getString("data"));
    }

    @Test
    public void bindWechatBindsThePhonesWeChatAccountToTheSignedInUser() throws Exception {
        screens.add(signInOnTheLoginScreen("13800000002"));
        openPage();
        consent(invoke("meituan.bindWechat"));
        assertEquals("bound", answerOf("meituan.bindWechat").getJSONObject("result").getString("status"));
    }
}
