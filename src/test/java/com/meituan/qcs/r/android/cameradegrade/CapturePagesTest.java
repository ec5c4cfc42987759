/*
 * Opens the camera activity with a capture type, an output Uri and a tip text, then checks which
 * capture fragment it hosts in camera_container and how that page's buttons act. PictureCamera is
 * installed as a shadow so that taking a picture yields PictureCamera.picture. The ID-card page
 * must write exactly those bytes to the output Uri and finish with RESULT_OK. With the remote
 * config's cameraFeature at 2, the same activity hosts NormalBackupCameraFragment instead. That
 * page holds a Camera, toggles its flash button and finishes without RESULT_OK on cancel.
 */
package com.meituan.qcs.r.android.cameradegrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.paybase.PictureCamera;
import com.meituan.banma.bioassay.camera.CameraPreview;
import com.meituan.qcs.android.camera.CameraActivity;
import com.meituan.qcs.android.camera.CameraType;
import com.meituan.qcs.android.camera.IDCardTakePhotoFragment;
import com.meituan.qcs.roc.android.MApplicationTest;
import com.meituan.qcs.roc.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class, shadows = PictureCamera.class)
public class CapturePagesTest {

    /**
     * setup() runs create, start and resume. Idling the main looper afterwards lets work posted
     * during setup, such as the fragment transaction and preview, finish before the caller looks
     * up views.
     */
    private CameraActivity open(int type, Uri out) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra(MediaStore.EXTRA_OUTPUT, out)
                .putExtra(CameraActivity.EXTRA_TYPE, type)
                .putExtra(CameraActivity.EXTRA_TIP, "front side");
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * camera_container holds whichever capture page the activity picked for the type and the
     * remote config.
     */
    private static Fragment page(CameraActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.camera_container);
    }

    @Test
    public void theIdCardPageShowsThePreviewAndSavesTheTakenPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri out = Uri.parse("content://photos/id_front.jpg");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Once the stream is registered, writes that open this Uri land in this buffer, so the
        // saved picture can be compared byte for byte.
        shadowOf(app.getContentResolver()).registerOutputStream(out, written);
        CameraActivity activity = open(CameraType.IDCard_Face.getValue(), out);
        Fragment page = page(activity);
        assertTrue(page instanceof IDCardTakePhotoFragment);
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.rl_preview)).getChildAt(0) instanceof CameraPreview);
        assertEquals("front side", ((android.widget.TextView) activity.findViewById(R.id.camera_tip_text)).getText().toString());

        // A 64x48 solid blue JPEG. It is set before the click so the shadow camera hands these
        // bytes to the picture callback.
        PictureCamera.picture = PictureCamera.jpeg(64, 48, Color.BLUE);
        activity.findViewById(R.id.camera_btn_take_picture).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Exact equality with the input bytes means the page writes the callback data unchanged,
        // with no re-encoding or scaling.
        assertArrayEquals(PictureCamera.picture, written.toByteArray());
    }

    @Test
    public void featureTwoUsesTheBackupPageWhoseFlashButtonToggles() {
        // The config is updated before open() because the activity picks its page while it is
        // being set up.
        Horn.update("qcsr_all", "{\"cameraFeature\":2}");
        CameraActivity activity = open(CameraType.DriverCard.getValue(), Uri.parse("content://photos/driver.jpg"));
        assertEquals(NormalBackupCameraFragment.class, page(activity).getClass());
        // Reads the fragment's private camera field. A non-null value shows the backup page opened
        // a camera during setup.
        Camera camera = ReflectionHelpers.getField(page(activity), "camera");
        assertNotNull(camera);

        android.view.View flash = activity.findViewById(R.id.camera_btn_flash);
        boolean before = flash.isSelected();
        flash.performClick();
        assertEquals(!before, flash.isSelected());
        activity.findViewById(R.id.camera_btn_cancel_take).performClick();
        assertTrue(activity.isFinishing());
        // Cancel finishes the page with a result other than RESULT_OK, so the caller gets no
        // picture.
        assertFalse(Activity.RESULT_OK == shadowOf(activity).getResultCode());
    }
}
