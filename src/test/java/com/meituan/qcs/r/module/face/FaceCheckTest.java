/*
 * Drives the face check from its entry points to the result page. A web page calling the bridge
 * method, or the keyed FaceActivityRouter, opens MtFaceActivity, with PreMtFaceActivity first when
 * the camera is not granted. showFrames then feeds preview frames of a chosen brightness. The
 * upload and verify responses from BackEnd decide which FaceDetectFinishActivity state and button
 * appear. Each stage is a started intent read from a shadow and built into the next activity, and
 * BackEnd is reset both before and after each test.
 */
package com.meituan.qcs.r.module.face;

import static com.meituan.qcs.roc.android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dianping.titans.js.JsBridge;
import com.meituan.banma.bioassay.ui.BioassayFragment;
import com.meituan.banma.bioassay.bean.ActionBean;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.face.api.FaceActivityRouter;
import com.meituan.qcs.r.module.face.api.IFaceFunctionProvider;
import com.meituan.qcs.r.module.face.mt.MtFaceActionUtil;
import com.meituan.qcs.r.module.face.mt.PreMtFaceActivity;
import com.meituan.qcs.r.module.face.result.FaceDetectParams;
import com.meituan.qcs.r.module.face.mt.MtFaceActivity;
import com.meituan.qcs.r.module.face.mt.R;
import com.meituan.qcs.r.module.face.result.FaceDetectFinishActivity;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.knb.view.KNBFragment;
import com.meituan.qcs.r.module.knb.view.WebViewActivity;
import com.meituan.qcs.roc.android.MApplicationTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import standin.backend.BackEnd;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class FaceCheckTest {

    /**
     * Verify response with identifyStatus IDENTIFY_FAIL and needsReview false; the
     * failed-verification test serves it so the result page shows a failure with tries left.
     */
    static final String FAIL = "{\"code\":0,\"msg\":\"\",\"data\":{\"identifyStatus\":\"IDENTIFY_FAIL\",\"needsReview\":false,"
            + "\"faceMode\":1,\"passType\":3,\"registerType\":1,\"resultMessage\":\"appeal\",\"detail\":\"\"}}";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // Reset here as well as in tearDown, so no response set up by an earlier test can reach
        // this one.
        BackEnd.reset();
    }

    @After
    public void tearDown() {
        // the voice prompts of the check play out: the player is one for the whole run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        RxJavaHooks.reset();
        BackEnd.reset();
    }

    /** A web page asks for the face check through the bridge; returns the screen it opened. */
    private Intent openFromWebPage() throws Exception {
        // Opening the URL only records an intent on the application; the next line builds the web
        // page from it.
        ServiceLocator.getService(IWebViewService.class).openUrl(app, "https://h5.example.com/verify");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The web view comes from the KNBFragment in the page's fragment stub, where the bridge
        // object is registered under JsBridge.NAME.
        WebView webView = ((KNBFragment) page.getSupportFragmentManager()
                .findFragmentById(com.meituan.qcs.r.module.knb.R.id.fragment_stub)).getWebHandler().getWebView();
        ((JsBridge) shadowOf(webView).getJavascriptInterface(JsBridge.NAME)).invoke("qcsr.openYodaConfirm", "{}", "cb");
        // The bridge answers through the main looper, so the looper is idled before the callback
        // script is read.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // Takes the text after the first ", " and drops the last character, so a callback of the
        // form cb(..., {...}) yields its JSON argument, whose status must be success; the whole
        // script is the failure message.
        assertTrue(script, new JSONObject(script.substring(script.indexOf(", ") + 2, script.length() - 1))
                .getString("status").equals("success"));
        // On success the bridge has started the next screen through the application, and that
        // intent is returned for the caller to build.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Shows the front camera frames of the given brightness. */
    static void showFrames(Activity activity, int luma, int count) {
        // The activity must be a support FragmentActivity holding a BioassayFragment in
        // fragment_container, or this cast fails.
        BioassayFragment fragment = (BioassayFragment) ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Reads the fragment's private camera field by name, so renaming that field breaks every
        // test that shows frames.
        Camera camera = ReflectionHelpers.getField(fragment, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Sized for a YUV 4:2:0 frame such as NV21: a full luma plane followed by half as many
        // chroma bytes, so 640×480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Only the luma plane is filled, which sets the brightness, and the chroma bytes stay 0.
        // Values above 127 wrap to negative bytes but keep their unsigned meaning, so 160 is
        // stored as -96.
        Arrays.fill(frame, 0, size.width * size.height, (byte) luma);
        for (int i = 0; i < count; i++) {
            shadowOf(camera).invokePreviewCallback(frame);
        }
        // Idles the main looper so anything the frames caused on it has run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFaceShownForTheActionIsUploadedVerifiedAndPassed() throws Exception {
        // With the camera granted first, the entry opens the check directly, without the pre page.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent detect = openFromWebPage();
        assertEquals(MtFaceActivity.class.getName(), detect.getComponent().getClassName());
        MtFaceActivity check = Robolectric.buildActivity(MtFaceActivity.class, detect).setup().get();
        int action = detect.getIntExtra("bestFrameActionType", -1);
        // Action type 0 expects the face prompt; any other value, the -1 default included, expects
        // the yaw prompt.
        assertEquals(app.getString(action == 0 ? R.string.face_prompt_face : R.string.face_detect_pos_yaw),
                text(check, R.id.tv_action_prompt));

        // Three frames at luma 160 complete the action, and the check then uploads, verifies and
        // finishes.
        showFrames(check, 160, 3);

        assertTrue(check.isFinishing());
        Intent result = shadowOf(check).getNextStartedActivity();
        FaceDetectFinishActivity finish = Robolectric.buildActivity(FaceDetectFinishActivity.class, result).setup().get();
        assertEquals(app.getString(R.string.face_detect_result_success), text(finish, R.id.tv_face_detect_result));
        ((Button) finish.findViewById(R.id.btn_face_detect_result)).performClick();
        assertTrue(finish.isFinishing());
    }

    /** Opens the check with the camera allowed, through the face flow's router. */
    static MtFaceActivity openCheck(Activity from) {
        // The router is looked up by key, so a renamed key or binding fails here.
        FaceActivityRouter router = ServiceLocator.getServiceByKey(FaceActivityRouter.class, "FaceMtDetectActivityRouter");
        router.start(from);
        Intent detect = shadowOf(from).getNextStartedActivity();
        assertEquals(MtFaceActivity.class.getName(), detect.getComponent().getClassName());
        return Robolectric.buildActivity(MtFaceActivity.class, detect).setup().get();
    }

    @Test
    public void aFailedVerificationShowsTheTriesLeftAndChecksAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Serves the FAIL body for the verify path, while upload still answers normally.
        BackEnd.put("face/mt/verify", FAIL);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MtFaceActivity check = openCheck(home);
        showFrames(check, 160, 3);

        FaceDetectFinishActivity finish = Robolectric.buildActivity(FaceDetectFinishActivity.class,
                shadowOf(check).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.face_detect_result_fail), text(finish, R.id.tv_face_detect_result));
        // The tries-left warning is formatted with 1 for this failure.
        assertEquals(app.getString(R.string.face_detect_times_warn, 1), text(finish, R.id.tv_face_detect_times_warn));
        Button again = finish.findViewById(R.id.btn_face_detect_result);
        assertEquals(app.getString(R.string.face_detect_result_button_redetect), again.getText().toString());
        again.performClick();
        // The retry button starts MtFaceActivity again from the finish page and closes that page.
        assertEquals(MtFaceActivity.class.getName(), shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
        assertTrue(finish.isFinishing());
    }

    @Test
    public void withoutTheCameraThePrePageAsksForItFirst() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Without the camera permission granted, the router sends the driver to PreMtFaceActivity
        // first.
        ServiceLocator.getServiceByKey(FaceActivityRouter.class, "FaceMtDetectActivityRouter").start(home);
        Intent pre = shadowOf(home).getNextStartedActivity();
        assertEquals(PreMtFaceActivity.class.getName(), pre.getComponent().getClassName());
        ActivityController<PreMtFaceActivity> controller = Robolectric.buildActivity(PreMtFaceActivity.class, pre).setup();
        // the system asks the driver
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(controller.get()).getNextStartedActivity().getAction());
        // the driver allows the camera in the settings and comes back
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Pausing and resuming re-runs the page's resume step, where it now sees the granted
        // camera and moves on to the check.
        controller.pause().resume();
        Intent detect = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MtFaceActivity.class.getName(), detect.getComponent().getClassName());
        // The pre page passes exactly one bioassay action in the intent.
        assertEquals(1, detect.<ActionBean>getParcelableArrayListExtra("bioassayActions").size());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aBrokenConnectionOffersToUploadAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Upload fails, so the frames cannot lead to a result page; the check stays open with a
        // dialog instead.
        BackEnd.fail("face/mt/uploadImage");
        MtFaceActivity check = openCheck(Robolectric.buildActivity(Activity.class).setup().get());
        showFrames(check, 160, 3);
        assertFalse(check.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        BackEnd.reset();
        // With BackEnd reset, the dialog's positive button uploads again, and the check finishes
        // into the result page.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(check.isFinishing());
        assertEquals(FaceDetectFinishActivity.class.getName(),
                shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void darkFramesWarnAndAnActionNotDoneInTimeFails() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MtFaceActivity check = openCheck(Robolectric.buildActivity(Activity.class).setup().get());
        // Five frames at luma 10 raise the light warning but do not finish the check.
        showFrames(check, 10, 5);
        assertEquals(app.getString(R.string.face_warn_light), text(check, R.id.tv_warn));
        assertFalse(check.isFinishing());

        // Advances the main looper clock by the action's whole DEFAULT_DURATION in seconds, so the
        // action's time limit passes with no face shown.
        ShadowLooper.idleMainLooper(MtFaceActionUtil.DEFAULT_DURATION, TimeUnit.SECONDS);
        assertTrue(check.isFinishing());
        FaceDetectFinishActivity finish = Robolectric.buildActivity(FaceDetectFinishActivity.class,
                shadowOf(check).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.face_detect_result_fail), text(finish, R.id.tv_face_detect_result));
    }

    @Test
    public void noTriesLeftOffersTheAppealPage() {
        FaceDetectParams params = new FaceDetectParams();
        // Builds the finish-page params by hand instead of running a check; the fail status and
        // the resultMessage "face/appeal" drive the page below.
        params.resultStatus = FaceDetectFinishActivity.RESULT_FAIL;
        params.faceMode = 0;
        params.passType = 3;
        params.registerType = 1;
        params.resultMessage = "face/appeal";
        params.bestFrameUrl = "FaceMtDetectActivityRouter";
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FaceDetectFinishActivity.start(home, params);
        FaceDetectFinishActivity finish = Robolectric.buildActivity(FaceDetectFinishActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.face_detect_result_fail_by_times), text(finish, R.id.tv_face_detect_result));
        assertEquals(app.getString(R.string.face_detect_times_all_failed, 3), text(finish, R.id.tv_face_detect_times_warn));
        ((Button) finish.findViewById(R.id.btn_face_detect_result)).performClick();
        // The appeal page is started through the application, not from the finish page.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The appeal URL is the provider's URL prefix followed by the resultMessage set above.
        assertEquals(ServiceLocator.getService(IFaceFunctionProvider.class).getUrlPrefix() + "face/appeal",
                web.getStringExtra(WebViewActivity.EXTRA_URL));
    }
}
