/*
 * Robolectric tests for the in-app web container: opening URLs through IWebViewService, the page's
 * JS bridge calls and their answers, and image picking by camera, album and the app's own camera
 * screen. setUp runs AsyncTask work inline and empties FileProvider's static path cache. Each test
 * then calls openPage, which goes through the registered service, builds WebViewActivity from the
 * recorded intent and keeps the fragment's WebView. invoke calls JsBridge with callback id "cb-" +
 * method and idles the main looper; call adds lastAnswer, which requires that callback in the last
 * evaluated script and parses its JSON. Calls that are answered only after an activity result use
 * invoke, deliver the result, then read lastAnswer.
 */
package com.meituan.qcs.r.module.knb;

import static com.meituan.qcs.roc.android.TestSupport.signInOnTheLoginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.support.v4.content.FileProvider;
import android.webkit.WebView;

import com.dianping.titans.js.JsBridge;
import com.meituan.android.paybase.PictureCamera;
import com.meituan.passport.UserCenter;
import com.meituan.qcs.android.camera.CameraActivity;
import com.meituan.qcs.android.camera.CameraType;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.login.ui.RLoginActivity;
import com.meituan.qcs.r.module.knb.view.KNBFragment;
import com.meituan.qcs.r.module.knb.view.WebViewActivity;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.bean.LoginUserBean;
import com.meituan.qcs.roc.android.MApplicationTest;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.session.SessionActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * PictureCamera is registered as a shadow, so the picture taken on the app's camera screen is the
 * one a test puts in PictureCamera.picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class, shadows = PictureCamera.class)
public class WebPagesTest {

    /**
     * The URL-parameter test checks this host and path on the loaded URL.
     */
    private static final String URL = "https://h5.example.com/trips";

    private Application app;
    private WebViewActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Paused AsyncTasks then run on the calling thread, so their work is done when the call
        // that started them returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps the folders of the first run's context; each test has new ones
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** Opens the URL through the registered service, as the app's screens do. */
    private void openPage() {
        // getNextStartedActivity must be read right after openUrl, since it takes the oldest
        // recorded start.
        ServiceLocator.getService(IWebViewService.class).openUrl(app, URL);
        Intent started = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        // Tests read answers from this WebView's shadow, so openPage must run before any invoke or
        // call.
        webView = page().getWebHandler().getWebView();
    }

    private KNBFragment page() {
        return (KNBFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_stub);
    }

    /** A bridge call of the page, as the page's script makes it. */
    private void invoke(String method, String args) {
        // The bridge is the JavaScript interface registered on the WebView under JsBridge.NAME;
        // invoking it directly stands in for the page script's call.
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface(JsBridge.NAME);
        bridge.invoke(method, args, "cb-" + method);
        // Handlers may post their answer, so the main looper is idled before any answer is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A bridge call that is answered at once; returns the answer the page receives. */
    private JSONObject call(String method, String args) throws Exception {
        invoke(method, args);
        return lastAnswer("cb-" + method);
    }

    private JSONObject lastAnswer(String callbackId) throws Exception {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "window.KNB_CALLBACK(" + JSONObject.quote(callbackId) + ", ";
        // Unlike the location test's helper, a missing answer fails the test with the script as
        // the message, and a null script throws.
        int start = script.indexOf(prefix);
        assertTrue(script, start >= 0);
        // The prefix and the closing character are cut off, leaving the JSON argument.
        return new JSONObject(script.substring(start + prefix.length(), script.length() - 1));
    }

    private void grant(String... permissions) {
        // Permissions are granted on the application shadow; tests that skip this see the
        // handler's permission failure.
        shadowOf(app).grantPermissions(permissions);
    }

    @Test
    public void openUrlShowsThePageWithTheCommonParametersUnderTheTitleBar() {
        // The user is signed in before the page opens, so token and userId can be added to the
        // loaded URL.
        UserManager.getInstance().updateUser(new LoginUserBean("1001", "token-1", null), true);
        openPage();
        Uri loaded = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals("h5.example.com", loaded.getHost());
        assertEquals("/trips", loaded.getPath());
        assertEquals("token-1", loaded.getQueryParameter("token"));
        assertEquals("1001", loaded.getQueryParameter("userId"));
        assertEquals("qcs", loaded.getQueryParameter("appName"));
        assertTrue(page().getWebHandler().getTitleBar().isShown());
        // onReceivedTitle is called as the page would when its title loads; the title bar must
        // show it.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "My trips");
        assertEquals("My trips", page().getWebHandler().getTitleBar().getTitleView().getText().toString());
        // back with no earlier page closes the screen
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyNetworkUrlsOpenTheWebScreen() {
        IWebViewService service = ServiceLocator.getService(IWebViewService.class);
        // A URL with a non-network scheme starts nothing, so no intent is recorded.
        service.openUrl(app, "qcsr://home");
        assertNull(shadowOf(app).getNextStartedActivity());
        // getWebViewIntent only builds the intent; it carries the URL in EXTRA_URL for
        // WebViewActivity.
        Intent intent = service.getWebViewIntent(app, URL);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(URL, intent.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void thePagesCallsReachTheAppsHandlerAndTheAnswerComesBack() throws Exception {
        openPage();
        // getFingerprint works without a signed-in user and must return a non-empty value.
        JSONObject fingerprint = call("getFingerprint", "{}");
        assertEquals("success", fingerprint.getString("status"));
        assertFalse(fingerprint.getJSONObject("result").getString("fingerprint").isEmpty());

        // uploadImage is tried only after signing in; the file is created empty.
        UserManager.getInstance().updateUser(new LoginUserBean("1001", "token-1", null), true);
        File image = new File(app.getFilesDir(), "receipt.jpg");
        new FileOutputStream(image).close();
        JSONObject upload = call("uploadImage", new JSONObject().put("localId", image.getPath()).toString());
        assertEquals("success", upload.getString("status"));
        // The answer's url is the file Uri of the local path passed as localId.
        assertEquals(Uri.fromFile(image).toString(), upload.getJSONObject("result").getString("url"));
        // A localId that names no file gives fail.
        assertEquals("fail", call("uploadImage", "{\"localId\":\"/no/such.jpg\"}").getString("status"));
    }

    @Test
    public void aMethodThatNothingServesGetsTheContainersError() throws Exception {
        openPage();
        // An unknown method gets fail, and its errorMsg starts with ERROR_NOT_FOUND, with or
        // without the qcsr. prefix.
        JSONObject unknown = call("noSuchMethod", "{}");
        assertEquals("fail", unknown.getString("status"));
        assertTrue(unknown.getJSONObject("result").getString("errorMsg").startsWith(JsBridge.ERROR_NOT_FOUND));
        assertTrue(call("qcsr.noSuchMethod", "{}").getJSONObject("result").getString("errorMsg")
                .startsWith(JsBridge.ERROR_NOT_FOUND));
        // A method that exists but is called under a different prefix gets ERROR_INVALID_DOMAIN
        // instead.
        assertTrue(call("other.getFingerprint", "{}").getJSONObject("result").getString("errorMsg")
                .startsWith(JsBridge.ERROR_INVALID_DOMAIN));
    }

    @Test
    public void chooseImageTakesAPhotoAndSendsItBackEncoded() throws Exception {
        // Camera and both storage permissions are granted; without them the permission-failure
        // test shows the outcome.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openPage();
        // maxWidth 50 caps the width of the image sent back.
        invoke("qcsr.chooseImage", "{\"source\":\"camera\",\"returnType\":\"base64\",\"maxWidth\":50}");
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture intent must name an output file, which the handler reads after the result.
        assertNotNull(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // the system camera writes the photo into the file the handler named
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written under the configured image root with the output Uri's last path
        // segment, as the system camera would write it.
        FileOutputStream out = new FileOutputStream(new File(
                KnbManager.getInstance().getConfig().getImageRootPath(), output.getLastPathSegment()));
        // A 200x100 bitmap with maxWidth 50 is scaled to 50x25, keeping the 2:1 ratio checked
        // below.
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The result carries no data intent; the handler reads the file it named in EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject answer = lastAnswer("cb-qcsr.chooseImage");
        assertEquals("success", answer.getString("status"));
        // images[0] is the Base64 JPEG; decoding it gives the sent size.
        byte[] jpeg = Base64.decode(answer.getJSONObject("result").getJSONArray("images").getString(0), Base64.DEFAULT);
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(50, sent.getWidth());
        assertEquals(25, sent.getHeight());
    }

    @Test
    public void chooseImageFromTheAlbumCancelledSendsTheCancelResult() throws Exception {
        openPage();
        // The album source needs no permission here and starts ACTION_PICK.
        invoke("qcsr.chooseImage", "{\"source\":\"album\"}");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The cancel answer is already in the last script without idling the looper.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        JSONObject answer = lastAnswer("cb-qcsr.chooseImage");
        // A cancel still answers success, with the cancel text as result.message.
        assertEquals("success", answer.getString("status"));
        assertEquals("choose image cancelled.", answer.getJSONObject("result").getString("message"));
    }

    @Test
    public void chooseImageWithoutCameraPermissionFailsAndAsksForIt() throws Exception {
        openPage();
        // Without camera permission, fail comes back at once and a permission request is recorded
        // on the activity.
        JSONObject answer = call("qcsr.chooseImage", "{\"source\":\"camera\"}");
        assertEquals("fail", answer.getString("status"));
        assertEquals("permission denied for camera or external sdcard.",
                answer.getJSONObject("result").getString("message"));
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void getUserInfoAnswersWithTheSignedInDriverAndHowHeSignedIn() throws Exception {
        // The finally block closes the login screen and signs out of both UserManager and
        // UserCenter, so later tests start signed out.
        org.robolectric.android.controller.ActivityController<RLoginActivity> screen = signInOnTheLoginScreen("13800000001");
        try {
            openPage();
            JSONObject info = call("getUserInfo", "{}");
            assertEquals("success", info.getString("status"));
            assertEquals(UserManager.getInstance().getUserId(), info.getJSONObject("result").getString("userId"));
            assertEquals(UserManager.getInstance().getToken(), info.getJSONObject("result").getString("token"));
            // loginInfo is the login type as a string; signing in on the login screen gives
            // LOGIN_TYPE_DYNAMIC.
            assertEquals(String.valueOf(UserCenter.LOGIN_TYPE_DYNAMIC), info.getJSONObject("result").getString("loginInfo"));
        } finally {
            screen.pause().stop().destroy();
            UserManager.getInstance().clearUser();
            UserCenter.getInstance(app).logout();
        }
    }

    @Test
    public void openSessionDetailOpensThatChat() throws Exception {
        openPage();
        // chatId is sent as a string and category as a number; the started intent carries them as
        // SessionId(5001, 2).
        assertEquals("success", call("qcsr.openSessionDetail", "{\"chatId\":\"5001\",\"category\":2}").getString("status"));
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen reads its session from the "SessionId" parcelable extra.
        assertEquals(new SessionId(5001, 2), chat.getParcelableExtra("SessionId"));
    }

    @Test
    public void shareOpensTheShareSheetWithTheAddressAndAnswers() throws Exception {
        openPage();
        JSONObject shared = call("share", "{\"title\":\"My trip\",\"url\":\"https://h5.example.com/t/1\"}");
        assertEquals("success", shared.getString("status"));
        Intent sheet = shadowOf(app).getNextStartedActivity();
        // The share sheet is a chooser that wraps the send intent with the URL as text and the
        // title as subject.
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://h5.example.com/t/1", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("My trip", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // nothing to share: the page is told it failed
        assertEquals("fail", call("share", "{\"title\":\"My trip\"}").getString("status"));
    }

    @Test
    public void chooseImageTakenWithTheAppsCameraScreenComesBackToThePage() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openPage();
        // options.type selects the app's CameraActivity instead of the system camera, and
        // tipContent becomes its tip text.
        invoke("qcsr.chooseImage", "{\"source\":\"camera\",\"returnType\":\"base64\",\"options\":{\"type\":"
                + CameraType.IDCard_Face.getValue() + ",\"tipContent\":\"front side\"}}");
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), open.getComponent().getClassName());
        // Default -1 makes a missing type extra fail the check.
        assertEquals(CameraType.IDCard_Face.getValue(), open.getIntExtra(CameraActivity.EXTRA_TYPE, -1));
        assertEquals("front side", open.getStringExtra(CameraActivity.EXTRA_TIP));
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The picture must be set before the shutter click, since the click takes it; here it is a
        // 64x48 blue JPEG.
        PictureCamera.picture = PictureCamera.jpeg(64, 48, android.graphics.Color.BLUE);
        camera.findViewById(com.meituan.qcs.roc.android.R.id.camera_btn_take_picture).performClick();
        assertTrue(camera.isFinishing());

        // The camera screen's result code and intent are passed to the web activity as the result
        // for the intent that opened it.
        shadowOf(activity).receiveResult(open, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject answer = lastAnswer("cb-qcsr.chooseImage");
        assertEquals("success", answer.getString("status"));
        byte[] jpeg = Base64.decode(answer.getJSONObject("result").getJSONArray("images").getString(0), Base64.DEFAULT);
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // No maxWidth was given, so the 64x48 size comes back unchanged.
        assertEquals(64, sent.getWidth());
        assertEquals(48, sent.getHeight());
    }
}
