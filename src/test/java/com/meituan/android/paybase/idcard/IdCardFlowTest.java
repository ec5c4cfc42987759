/*
 * Runs the ID card capture flow end to end under Robolectric, from the deep link through camera,
 * previews, uploads and authentication, back to the result the demo activity returns. setUp
 * registers canned answers per method name on the NetManager singleton; single tests replace an
 * answer or make a method fail before opening the demo. Robolectric starts no activity by itself,
 * so each step reads the started intent from the shadow, builds that activity with open(), and
 * hands results back with receiveResult or newIntent. Uploads run on the image compressor's thread
 * pool, so awaitCalls waits for both the recorded calls and an idle pool before the main looper is
 * drained.
 */
package com.meituan.android.paybase.idcard;

import static com.meituan.qcs.roc.android.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.meituan.android.paybase.PictureCamera;
import com.meituan.android.paybase.R;
import com.meituan.android.paybase.idcard.compress.IdCardImageCompressor;
import com.meituan.android.paybase.net.NetManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PictureCamera.class)
public class IdCardFlowTest {

    /**
     * Obtained through getInstance(), so its answers and recorded calls are cleared by reset()
     * before each test registers its own.
     */
    private final NetManager server = NetManager.getInstance();

    @Before
    public void setUp() {
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PictureCamera.showCard();
        // The user name in this answer is what the demo title and the hand-held title show; both
        // sides get the same upload URL, so authenticate's first argument can be checked against
        // it.
        server.answer("getAuthentication", "{\"isAuthenticated\":1,\"identityCardInfo\":{\"userName\":\"张三\"}}");
        server.answer("uploadIDImg", "{\"url\":\"https://img.example/side.jpg\"}");
        server.answer("uploadHandheldImg", "{\"url\":\"https://img.example/hand.jpg\"}");
        server.answer("authenticate", "{\"isAccessed\":1}");
    }

    /**
     * Runs every task queued on the main looper, so posted work such as dialogs and activity
     * starts is done before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread until the server has seen the method count times and the compressor's
     * threads that made the calls have handed the answers to the main thread.
     */
    private void awaitCalls(String method, int count) {
        // Reads the compressor singleton's private executor by reflection; getActiveCount() of
        // zero means the worker threads that made the calls have finished and posted their
        // callbacks.
        ThreadPoolExecutor compressor = ReflectionHelpers.getField(IdCardImageCompressor.getInstance(RuntimeEnvironment.getApplication()), "executor");
        // The wait uses >= so it ends as soon as enough calls exist; the exact assertion after
        // idle() then catches any extra call.
        await(() -> calls(method).size() >= count && compressor.getActiveCount() == 0);
        idle();
        // Counts include every call since reset, so after a failed pair and a retry the expected
        // total for uploadIDImg is 2 + 2 = 4.
        assertEquals(count, calls(method).size());
    }

    /**
     * Keeps recorded order, so get(0) is the first call of that method.
     */
    private List<NetManager.Call> calls(String method) {
        List<NetManager.Call> result = new ArrayList<>();
        for (NetManager.Call call : server.getCalls()) {
            if (call.method.equals(method)) {
                result.add(call);
            }
        }
        return result;
    }

    /**
     * bizId is fixed to biz7, and needHandIdPhoto is "0" or "1" to choose whether the hand-held
     * photo step follows.
     */
    private static Intent deepLink(String needHandIdPhoto) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "meituanpayment://identify/idcard?bizId=biz7&needHandIdPhoto=" + needHandIdPhoto));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return intent;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Fails on the intent's component before building, so a flow that routes to a different
        // screen is caught here instead of building the wrong class.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Acts on the most recent dialog only, so it must be called after the dialog has been shown
     * and the looper drained.
     */
    private static void clickDialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Opens the demo from its deep link, as the host does. */
    private ActivityController<IdCardOcrDemoActivity> openDemo(String needHandIdPhoto) {
        Intent link = deepLink(needHandIdPhoto);
        // Checks that the manifest maps the link to the demo activity, as a host that opens the
        // link would rely on.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(IdCardOcrDemoActivity.class.getName(), target.activityInfo.name);
        ActivityController<IdCardOcrDemoActivity> demo = Robolectric.buildActivity(IdCardOcrDemoActivity.class, link).setup();
        // Drains the looper so the getAuthentication answer has been applied when the tests read
        // the title and the button state.
        idle();
        return demo;
    }

    /** Takes the portrait side and the emblem side and confirms both; returns the emblem preview. */
    private OcrCapturePreviewActivity photographBothSides(IdCardOcrDemoActivity demo) {
        // The demo starts the capture screen with a plain start, not for a result.
        click(demo, R.id.start_capture);
        IdCardCaptureActivity capture = open(IdCardCaptureActivity.class, shadowOf(demo).getNextStartedActivity());

        // The first capture starts a preview for a result, with the saved file's path in showPath.
        click(capture, R.id.btn_capture);
        ShadowActivity.IntentForResult front = shadowOf(capture).getNextStartedActivityForResult();
        String frontPath = front.intent.getStringExtra("showPath");
        assertTrue(new File(frontPath).isFile());
        OcrCapturePreviewActivity frontPreview = open(OcrCapturePreviewActivity.class, front.intent);
        assertEquals("确认", ((TextView) frontPreview.findViewById(R.id.txt_confirm)).getText().toString());
        click(frontPreview, R.id.txt_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(frontPreview).getResultCode());
        // Robolectric does not return results by itself, so the preview's OK result is handed to
        // the capture screen by hand before the second side is taken.
        shadowOf(capture).receiveResult(front.intent, Activity.RESULT_OK, shadowOf(frontPreview).getResultIntent());

        // The second capture starts the preview with a plain start and a paths array holding the
        // portrait side first and the emblem side second.
        click(capture, R.id.btn_capture);
        Intent back = shadowOf(capture).getNextStartedActivity();
        String[] paths = back.getStringArrayExtra("paths");
        assertEquals(frontPath, paths[0]);
        assertTrue(new File(paths[1]).isFile());
        return open(OcrCapturePreviewActivity.class, back);
    }

    @Test
    public void idCardFromTheDeepLinkIsPhotographedUploadedAndAccepted() throws Exception {
        ActivityController<IdCardOcrDemoActivity> demo = openDemo("0");
        // The demo asks getAuthentication with the bizId taken from the link.
        assertEquals("biz7", calls("getAuthentication").get(0).args.get(0));
        assertTrue(demo.get().findViewById(R.id.start_capture).isEnabled());
        assertEquals("拍摄 张三 的身份证原件", ((TextView) demo.get().findViewById(R.id.demo_title)).getText().toString());

        OcrCapturePreviewActivity preview = photographBothSides(demo.get());
        click(preview, R.id.txt_confirm);
        // Both sides are uploaded, one uploadIDImg call each, before authenticate is called once.
        awaitCalls("uploadIDImg", 2);
        awaitCalls("authenticate", 1);
        // authenticate gets the uploaded URL as its first argument and the bizId as its third.
        assertEquals("https://img.example/side.jpg", calls("authenticate").get(0).args.get(0));
        assertEquals("biz7", calls("authenticate").get(0).args.get(2));

        // no hand-held photo asked: back to the demo with the answer for the caller
        Intent done = shadowOf(preview).getNextStartedActivity();
        // Without the hand-held step the preview starts an intent with result success aimed back
        // at the demo.
        assertEquals("success", done.getStringExtra("result"));
        // newIntent hands that intent to the existing demo, which finishes with RESULT_OK, copies
        // the result and starts CleanOcrCacheService.
        demo.newIntent(done);
        assertTrue(demo.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(demo.get()).getResultCode());
        assertEquals("success", shadowOf(demo.get()).getResultIntent().getStringExtra("result"));
        assertEquals(CleanOcrCacheService.class.getName(), shadowOf(demo.get()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void handHeldPhotoFollowsWhenTheFlowAsksForIt() throws Exception {
        ActivityController<IdCardOcrDemoActivity> demo = openDemo("1");
        OcrCapturePreviewActivity preview = photographBothSides(demo.get());
        click(preview, R.id.txt_confirm);
        awaitCalls("authenticate", 1);

        // With needHandIdPhoto=1 the preview opens the hand-held demo instead of returning to the
        // caller.
        PeopleOcrDemoActivity people = open(PeopleOcrDemoActivity.class, shadowOf(preview).getNextStartedActivity());
        assertEquals("拍摄 张三 手持身份证照片", ((TextView) people.findViewById(R.id.demo_title)).getText().toString());
        click(people, R.id.start_capture);
        PeopleCaptureActivity capture = open(PeopleCaptureActivity.class, shadowOf(people).getNextStartedActivity());
        click(capture, R.id.btn_capture);
        ShadowActivity.IntentForResult handheld = shadowOf(capture).getNextStartedActivityForResult();
        // The hand-held capture marks its preview with TYPE_HANDHELD, and confirming it sends
        // uploadHandheldImg instead of uploadIDImg.
        assertEquals(OcrCapturePreviewActivity.TYPE_HANDHELD, handheld.intent.getIntExtra("type", -1));
        OcrCapturePreviewActivity handheldPreview = open(OcrCapturePreviewActivity.class, handheld.intent);
        click(handheldPreview, R.id.txt_confirm);
        awaitCalls("uploadHandheldImg", 1);

        Intent done = shadowOf(handheldPreview).getNextStartedActivity();
        assertEquals("success", done.getStringExtra("result"));
        demo.newIntent(done);
        assertEquals("success", shadowOf(demo.get()).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void leavingTheCaptureAfterTheFirstSideAsksFirstThenGoesBackToTheDemo() {
        IdCardOcrDemoActivity demo = openDemo("0").get();
        click(demo, R.id.start_capture);
        IdCardCaptureActivity capture = open(IdCardCaptureActivity.class, shadowOf(demo).getNextStartedActivity());
        click(capture, R.id.btn_capture);
        // An empty result intent is enough for the capture screen to count the first side as
        // taken.
        shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());

        capture.onBackPressed();
        idle();
        // Back after one side asks for confirmation first instead of leaving at once.
        assertEquals("确认要离开吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.paybase__dialog_message)).getText().toString());
        clickDialogButton(R.id.paybase__dialog_positive);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Leaving restarts the same deep link with the original parameters, so the flow begins
        // again at the demo.
        assertEquals("meituanpayment://identify/idcard?bizId=biz7&needHandIdPhoto=0",
                shadowOf(capture).getNextStartedActivity().getData().toString());
    }

    @Test
    public void userWithoutRealNameIsSentBackWithFail() {
        // Replaces the setUp answer before the demo opens, since the demo asks as soon as it is
        // built.
        server.answer("getAuthentication", "{\"isAuthenticated\":0}");
        ActivityController<IdCardOcrDemoActivity> demo = openDemo("0");
        // An unauthenticated user leaves the capture button disabled and the demo finishes at once
        // with result fail.
        assertFalse(demo.get().findViewById(R.id.start_capture).isEnabled());
        assertTrue(demo.get().isFinishing());
        assertEquals("fail", shadowOf(demo.get()).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void failedUploadOffersARetryThatSendsThePhotosAgain() throws Exception {
        // Both side uploads fail with status 500, so authenticate is never reached.
        server.fail("uploadIDImg", 500, "network down");
        ActivityController<IdCardOcrDemoActivity> demo = openDemo("0");
        OcrCapturePreviewActivity preview = photographBothSides(demo.get());
        click(preview, R.id.txt_confirm);
        awaitCalls("uploadIDImg", 2);
        assertEquals(0, calls("authenticate").size());

        // Registered before pressing retry, so the resent uploads get a URL and authentication
        // follows.
        server.answer("uploadIDImg", "{\"url\":\"https://img.example/side.jpg\"}");
        clickDialogButton(R.id.paybase__dialog_positive);
        // Retry sends both photos again: two failed calls plus two new ones.
        awaitCalls("uploadIDImg", 4);
        awaitCalls("authenticate", 1);
    }

    @Test
    public void failedUploadOfTheEmblemSideAloneOffersARetry() throws Exception {
        server.fail("uploadIDImg", 500, "network down");
        IdCardOcrDemoActivity demo = openDemo("0").get();
        // The capture screen is started directly from the demo for a result, so a single capture
        // goes straight to the preview.
        IdCardCaptureActivity.start(demo, null, 1, 1);
        IdCardCaptureActivity capture = open(IdCardCaptureActivity.class, shadowOf(demo).getNextStartedActivityForResult().intent);
        click(capture, R.id.btn_capture);
        OcrCapturePreviewActivity preview = open(OcrCapturePreviewActivity.class, shadowOf(capture).getNextStartedActivity());
        click(preview, R.id.txt_confirm);
        // With one photo there is one upload; its failure still shows the retry dialog with a
        // positive button.
        awaitCalls("uploadIDImg", 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.paybase__dialog_positive));
    }

    @Test
    public void rejectedIdCardShowsTheRecognitionErrorAndRetakeGoesBackToTheDemo() throws Exception {
        // isAccessed 0 makes authenticate reject the card after both uploads succeed.
        server.answer("authenticate", "{\"isAccessed\":0}");
        ActivityController<IdCardOcrDemoActivity> demo = openDemo("0");
        OcrCapturePreviewActivity preview = photographBothSides(demo.get());
        click(preview, R.id.txt_confirm);
        awaitCalls("authenticate", 1);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("无法识别您的身份证，请重新拍摄",
                ((TextView) error.findViewById(R.id.paybase__dialog_message)).getText().toString());
        // The negative button of the error dialog restarts the deep link and closes the preview.
        clickDialogButton(R.id.paybase__dialog_negative);
        Intent again = shadowOf(preview).getNextStartedActivity();
        assertEquals("meituanpayment://identify/idcard?bizId=biz7&needHandIdPhoto=0", again.getData().toString());
        assertTrue(preview.isFinishing());
    }
}
