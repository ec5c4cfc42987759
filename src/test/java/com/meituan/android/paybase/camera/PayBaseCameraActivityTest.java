package com.meituan.android.paybase.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.meituan.android.indentifycard.BankCardOcr;
import com.meituan.android.paybase.R;
import com.meituan.android.paybase.net.NetManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayBaseCameraActivityTest {

    @Before
    public void setUp() {
        NetManager.getInstance().reset();
    }

    @After
    public void tearDown() {
        BankCardOcr.show(null);
    }

    private static Intent scan(String query) {
        // The query string carries the flags and ids that the screen later sends with the picture
        // upload.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://bankcard/scan?" + query));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving within the app's own package turns the link into an explicit intent for
        // buildActivity; if no activity answers the link, target is null and this line throws.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(intent.getPackage(), target.activityInfo.name);
        return intent;
    }

    /** One NV21 frame of the camera's preview size: a bright card on a dark table. */
    private static void showFrame(Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full luma plane of width*height bytes followed by interleaved chroma of
        // half that size, so a 640x480 preview gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Only the luma of the middle half in each direction is set to 200 and the rest stays 0;
        // for 640x480 that lights x 160 to 479 and y 120 to 359.
        for (int y = size.height / 4; y < size.height * 3 / 4; y++) {
            for (int x = size.width / 4; x < size.width * 3 / 4; x++) {
                frame[y * size.width + x] = (byte) 200;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Runs what the preview callback posted to the main thread, such as starting the confirm
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scannedCardNumberIsConfirmedAndReturnedAndTheCardPictureUploaded() {
        // Granted before setup so the screen opens the camera while it is being created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<PayBaseCameraActivity> controller = Robolectric.buildActivity(PayBaseCameraActivity.class,
                scan("can_upload_img=true&pay_token=tok&trans_id=tr9&userid=u5")).setup();
        PayBaseCameraActivity activity = controller.get();
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        assertNotNull(camera);

        // a card in view, but its number not read yet: no result screen
        showFrame(camera);
        // No OCR result is set yet, so a card in view alone does not start the confirm screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());

        BankCardOcr.show("6222 0200 1234");
        showFrame(camera);
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayBaseCameraActivity.REQUEST_CODE_DISPLAY_CARD, shown.requestCode);
        assertEquals("6222 0200 1234", shown.intent.getStringExtra(PayBaseCameraActivity.EXTRA_CARD_NUM));

        DisplayCardNumActivity display = Robolectric.buildActivity(DisplayCardNumActivity.class, shown.intent).setup().get();
        ((EditText) display.findViewById(R.id.card_num)).setText("6222 0200 1235");
        // The edited number differs from the one read, which the confirm screen reports with the
        // "fixed" extra.
        display.findViewById(R.id.btn_confirm).performClick();
        Intent fixed = shadowOf(display).getResultIntent();
        assertTrue(fixed.getBooleanExtra("fixed", false));
        // Hands the confirm screen's result back to the scan screen as the system would on return.
        shadowOf(activity).receiveResult(shown.intent, Activity.RESULT_OK, fixed);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("6222 0200 1235", shadowOf(activity).getResultIntent().getStringExtra(PayBaseCameraActivity.EXTRA_CARD_NUM));

        // The upload call is looked for only after pause and stop, the point by which this test
        // expects it to be recorded.
        controller.pause().stop();
        NetManager.Call upload = NetManager.getInstance().getCalls().get(0);
        assertEquals("uploadCardPic", upload.method);
        Map<?, ?> params = (Map<?, ?>) upload.args.get(0);
        assertFalse(((String) params.get("image")).isEmpty());
        assertEquals("tr9", params.get("trans_id"));
        assertEquals("tok", params.get("pay_token"));
        assertEquals("u5", params.get("userid"));
    }

    @Test
    public void deniedCameraPermissionEndsInTheNoPermissionDialog() {
        PayBaseCameraActivity activity = Robolectric.buildActivity(PayBaseCameraActivity.class, scan("userid=u5")).setup().get();
        // No permission was granted, so the camera was never opened.
        assertEquals(null, ReflectionHelpers.getField(activity, "camera"));
        // -1 is PackageManager.PERMISSION_DENIED, the refusal of the camera permission.
        activity.onRequestPermissionsResult(11, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();

        // first refusal: the rationale; declining it leads to the no-permission dialog, whose OK closes the scan
        Dialog rationale = ShadowDialog.getLatestDialog();
        rationale.findViewById(R.id.paybase__dialog_negative).performClick();
        Dialog denied = ShadowDialog.getLatestDialog();
        // A new dialog must have been shown, not the rationale again.
        assertTrue(denied != rationale);
        denied.findViewById(R.id.paybase__dialog_positive).performClick();
        assertTrue(activity.isFinishing());
        // The scan closed without uploading any picture.
        assertTrue(NetManager.getInstance().getCalls().isEmpty());
    }
}
