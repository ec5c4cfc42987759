/*
 * Drives the offline fingerprint verification page under Robolectric through a shadowed
 * FingerprintManager and checks the result code and extras it finishes with. setUp gives every
 * test detected hardware and one enrolled finger, and verify() builds the deep-link intent that
 * opens the page. Each test builds the activity, fires sensor outcomes or clicks, and reads the
 * result through the activity's shadow.
 */
package com.meituan.android.paybase.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.fingerprint.bean.VerifyFingerprintParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OfflineVerifyFingerprintActivityTest {

    /**
     * Shadow of the app's FingerprintManager; tests change enrollment on it before building the
     * activity and fire authentication outcomes on it afterwards.
     */
    private ShadowFingerprintManager sensor;

    @Before
    public void setUp() {
        FingerprintManager manager = (FingerprintManager) RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE);
        // Shadow.extract returns the ShadowFingerprintManager behind the system service, which is
        // the handle that sets enrollment and triggers failures or successes.
        sensor = Shadow.extract(manager);
        sensor.setIsHardwareDetected(true);
        // One enrolled finger is the default; the sensor-error test lowers it to zero before the
        // page is built, so the page sees no finger from its first lifecycle step.
        sensor.setDefaultFingerprints(1);
    }

    /**
     * Resolves the deep link through the PackageManager before naming the class, so a manifest
     * that no longer maps the link makes target null and the test fails here; the parameter extra
     * is left out for null so the missing-parameter path can be tested.
     */
    private static Intent verify(VerifyFingerprintParam param) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://fingerprint/verify"));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(intent.getPackage(), target.activityInfo.name);
        if (param != null) {
            intent.putExtra(OfflineVerifyFingerprintActivity.EXTRA_PARAM, param);
        }
        return intent;
    }

    @Test
    public void recognisedFingerEndsWithSuccessAndTheVerifyResult() {
        // setup() runs the lifecycle through resume, while the early-exit tests stop after
        // create(); the first constructor argument is the text expected in the title view.
        OfflineVerifyFingerprintActivity activity = Robolectric.buildActivity(OfflineVerifyFingerprintActivity.class,
                verify(new VerifyFingerprintParam("确认付款", "请验证指纹", "", "pay", 2))).setup().get();
        assertEquals("确认付款", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // a finger that is not recognised: the page asks to try again and stays
        sensor.authenticationFails();
        // After one unrecognised finger the description switches to the try-again string.
        assertEquals(activity.getString(R.string.paybase__fingerprint_try_again),
                ((TextView) activity.findViewById(R.id.fingerprint_pay_desc)).getText().toString());
        assertFalse(activity.isFinishing());

        // A success right after a failure still finishes the page, so the earlier failure left
        // authentication listening.
        sensor.authenticationSucceeds();
        assertTrue(activity.isFinishing());
        assertEquals(OfflineVerifyFingerprintActivity.RESULT_SUCCESS, shadowOf(activity).getResultCode());
        // The verify result travels as a Serializable map; its flag is compared as the string "1",
        // not a number.
        Map<?, ?> result = (Map<?, ?>) shadowOf(activity).getResultIntent().getSerializableExtra(OfflineVerifyFingerprintActivity.EXTRA_VERIFY_RESULT);
        assertEquals("1", result.get("is_fingerprint_verify_ok"));
    }

    @Test
    public void withoutItsParameterThePageFinishesAtOnce() {
        // Only create() runs, which is enough: with no EXTRA_PARAM the page is already finishing
        // with RESULT_KEY_UPLOAD_FAIL.
        OfflineVerifyFingerprintActivity activity = Robolectric.buildActivity(OfflineVerifyFingerprintActivity.class, verify(null)).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(OfflineVerifyFingerprintActivity.RESULT_KEY_UPLOAD_FAIL, shadowOf(activity).getResultCode());
    }

    @Test
    public void deviceWithoutEnrolledFingerReportsASensorError() {
        // Zero enrolled fingers makes the page finish during create() with RESULT_SENSOR_ERROR
        // rather than wait for a finger.
        sensor.setDefaultFingerprints(0);
        OfflineVerifyFingerprintActivity activity = Robolectric.buildActivity(OfflineVerifyFingerprintActivity.class,
                verify(new VerifyFingerprintParam(null, null, null, "pay", 1))).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(OfflineVerifyFingerprintActivity.RESULT_SENSOR_ERROR, shadowOf(activity).getResultCode());
    }

    @Test
    public void cancelEndsWithCancel() {
        OfflineVerifyFingerprintActivity activity = Robolectric.buildActivity(OfflineVerifyFingerprintActivity.class,
                verify(new VerifyFingerprintParam(null, null, "tip", "pay", 1))).setup().get();
        // The cancel button sets RESULT_CANCEL without any sensor event.
        activity.findViewById(R.id.cancel).performClick();
        assertEquals(OfflineVerifyFingerprintActivity.RESULT_CANCEL, shadowOf(activity).getResultCode());
    }
}
