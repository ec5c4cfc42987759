package com.meituan.qcs.r.module.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.megvii.livenessdetection.Detector;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.face.api.FaceActivityRouter;
import com.meituan.qcs.r.module.face.plus.LivenessActivity;
import com.meituan.qcs.r.module.face.plus.LivenessContract;
import com.meituan.qcs.r.module.face.plus.R;
import com.meituan.qcs.r.module.face.result.FaceDetectFinishActivity;
import com.meituan.qcs.roc.android.MApplicationTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import standin.backend.BackEnd;

/** The Face++ liveness check (LivenessActivity) opened through its router. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class LivenessCheckTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        BackEnd.reset();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        BackEnd.reset();
    }

    /** Opens the check from a screen through the router; the license is asked, the surface comes. */
    private LivenessActivity openCheck(Activity from) {
        ServiceLocator.getServiceByKey(FaceActivityRouter.class, "FacePlusDetectActivityRouter").start(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LivenessActivity.class.getName(), intent.getComponent().getClassName());
        LivenessActivity check = Robolectric.buildActivity(LivenessActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        check.onSurfaceTextureAvailable(null, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        return check;
    }

    private static void showFrames(LivenessActivity check, int luma, int count) {
        Camera camera = ReflectionHelpers.<LivenessContract.Presenter<?>>getField(check, "mPresenter").getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, 0, size.width * size.height, (byte) luma);
        for (int i = 0; i < count; i++) {
            shadowOf(camera).invokePreviewCallback(frame);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String prompt(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_action_prompt)).getText().toString();
    }

    private FaceDetectFinishActivity resultOf(Activity check) {
        assertTrue(check.isFinishing());
        return Robolectric.buildActivity(FaceDetectFinishActivity.class, shadowOf(check).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theActionShownIsUploadedVerifiedAndPassed() {
        LivenessActivity check = openCheck(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(Arrays.asList(app.getString(R.string.face_detect_pos_pitch), app.getString(R.string.face_detect_pos_yaw))
                .contains(prompt(check)));

        showFrames(check, 160, Detector.FRAMES_PER_ACTION);

        FaceDetectFinishActivity finish = resultOf(check);
        assertEquals(app.getString(R.string.face_detect_result_success),
                ((TextView) finish.findViewById(R.id.tv_face_detect_result)).getText().toString());
    }

    @Test
    public void aRefusedVerificationOffersAnotherCheckOfTheSameKind() {
        BackEnd.put("face/plus/verify", FaceCheckTest.FAIL);
        LivenessActivity check = openCheck(Robolectric.buildActivity(Activity.class).setup().get());
        showFrames(check, 160, Detector.FRAMES_PER_ACTION);

        FaceDetectFinishActivity finish = resultOf(check);
        assertEquals(app.getString(R.string.face_detect_result_fail),
                ((TextView) finish.findViewById(R.id.tv_face_detect_result)).getText().toString());
        ((Button) finish.findViewById(R.id.btn_face_detect_result)).performClick();
        assertEquals(LivenessActivity.class.getName(), shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBrokenUploadEndsOnTheFailurePage() {
        BackEnd.fail("face/plus/verify");
        LivenessActivity check = openCheck(Robolectric.buildActivity(Activity.class).setup().get());
        showFrames(check, 160, Detector.FRAMES_PER_ACTION);
        assertEquals(app.getString(R.string.face_detect_result_fail),
                ((TextView) resultOf(check).findViewById(R.id.tv_face_detect_result)).getText().toString());
    }

    @Test
    public void anActionNotDoneInTimeStartsANewCheck() {
        LivenessActivity check = openCheck(Robolectric.buildActivity(Activity.class).setup().get());
        showFrames(check, 10, 2);
        ShadowLooper.idleMainLooper(Detector.TIMEOUT_MS + 1, java.util.concurrent.TimeUnit.MILLISECONDS);
        showFrames(check, 160, 1);
        assertFalse(check.isFinishing());

        // the new check counts its frames afresh
        showFrames(check, 160, Detector.FRAMES_PER_ACTION);
        assertTrue(check.isFinishing());
    }

    @Test
    public void withoutANetworkTheLicenseIsRefusedAndReloadTriesAgain() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        LivenessActivity check = openCheck(Robolectric.buildActivity(Activity.class).setup().get());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("", prompt(check));

        shadowOf(cm).setDefaultNetworkActive(true);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(prompt(check).isEmpty());
    }
}
