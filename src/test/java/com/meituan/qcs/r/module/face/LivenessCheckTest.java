/*
 * Opens the liveness screen from a plain host activity through the router looked up by its key,
 * builds the started activity from the captured intent, and calls its surface callback by hand so
 * that code waiting for a camera surface runs. The front camera from setUp and the immediate IO
 * scheduler must be in place before openCheck. tearDown removes the scheduler hook so it does not
 * reach other tests.
 */
package com.meituan.qcs.r.module.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.face.api.FaceActivityRouter;
import com.meituan.qcs.r.module.face.plus.LivenessActivity;
import com.meituan.qcs.r.module.face.plus.R;
import com.meituan.qcs.roc.android.MApplicationTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The Face++ liveness check (LivenessActivity) opened through its router: the SDK's license server
 * is not to be had, so its license check refuses and the check goes no further.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class LivenessCheckTest {

    @Before
    public void setUp() {
        // IO-scheduled Rx work runs on the calling thread, so the license request completes inside
        // the looper idles.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // Registers one front-facing camera at index 0, with a 270-degree orientation, so the
        // activity has a front camera to find.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    /** Opens the check from a screen through the router; the license is asked, the surface comes. */
    private LivenessActivity openCheck(Activity from) {
        // start only records an intent on the host's shadow; the activity itself is created two
        // lines below from that intent.
        ServiceLocator.getServiceByKey(FaceActivityRouter.class, "FacePlusDetectActivityRouter").start(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LivenessActivity.class.getName(), intent.getComponent().getClassName());
        LivenessActivity check = Robolectric.buildActivity(LivenessActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The surface callback is invoked directly with a null texture and a 720 by 1280 size; the
        // idle after it lets whatever it posts run.
        check.onSurfaceTextureAvailable(null, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        return check;
    }

    /**
     * An empty result means no liveness action was ever prompted.
     */
    private static String prompt(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_action_prompt)).getText().toString();
    }

    @Test
    public void theLicenseServerRefusesSoTheCheckStopsAtItsDialogAndReloadAsksAgain() {
        LivenessActivity check = openCheck(Robolectric.buildActivity(Activity.class).setup().get());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("", prompt(check));

        // Pressing the positive button asks for the license again. The old dialog must close and a
        // different one must show, while the prompt stays empty and the activity does not finish.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the license is asked again, refused again: a new dialog
        assertFalse(dialog.isShowing());
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", prompt(check));
        assertFalse(check.isFinishing());
    }
}
