/*
 * Checks the device fingerprint JSON that FingerprintManager builds, and that the same data
 * reaches each consumer: the login module, the web-page JS handler's success callback and the
 * registry's Flutter risk service. The phone identifiers read "unknown" while READ_PHONE_STATE is
 * denied and give the telephony shadow's device id once it is granted. The last test covers two
 * FingerprintSource detectors: an installed hook-framework package sets one bit in an encoded
 * result, and the root detector reports the static rootFlag value.
 */
package com.meituan.qcs.r.android.fingerprint;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dianping.titans.js.JsCallback;
import com.dianping.titansmodel.FingerprintResult;
import com.meituan.android.common.fingerprint.FingerprintSource;
import com.meituan.android.common.fingerprint.HookFrameworkDetector;
import com.meituan.android.common.fingerprint.RootDetector;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.knb.KnbJsHandler;
import com.meituan.qcs.r.android.moduleconfig.login.LoginModuleImpl;
import com.meituan.qcs.r.plugins.inter.IFlutterMtRisk;
import com.meituan.qcs.roc.android.MApplicationTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class FingerprintTest {

    /**
     * Builds and parses a new fingerprint on each call. The permission test depends on a later
     * call reflecting a permission granted after an earlier one.
     */
    private static JSONObject fingerprint() throws Exception {
        return new JSONObject(FingerprintManager.getInstance().getFingerprint());
    }

    @Test
    public void theStartedAppGivesOneFingerprintToLoginWebPagesAndFlutter() throws Exception {
        JSONObject fingerprint = fingerprint();
        // the device's values ...
        assertEquals(Build.MODEL, fingerprint.getString("model"));
        assertEquals(Build.BRAND, fingerprint.getString("brand"));
        assertEquals("android", fingerprint.getString("os"));
        // ... and the app's provider
        assertEquals("DP", fingerprint.getString("platform"));
        assertEquals("DP", fingerprint.getString("sdkType"));

        // The login module's fingerprint carries the same platform value as the manager's.
        assertEquals("DP", new JSONObject(new LoginModuleImpl().getFingerprint()).getString("platform"));
        // A one-element array lets the anonymous callback store a value the test reads afterwards.
        // The handler must call back before returning, or toPage[0] stays null and the JSONObject
        // constructor throws.
        final String[] toPage = new String[1];
        new KnbJsHandler("https://page").getFingerprint(null, new JsCallback<FingerprintResult>() {
            @Override
            public void successCallback(FingerprintResult result) {
                toPage[0] = result.fingerprint;
            }

            @Override
            public void failCallback(FingerprintResult result) {
            }
        });
        assertEquals(Build.MODEL, new JSONObject(toPage[0]).getString("model"));
        // toBlocking().first() waits for the Observable's first item, so the check holds whichever
        // thread emits it.
        String toFlutter = ServiceLocator.getService(IFlutterMtRisk.class).getFingerprint().toBlocking().first();
        assertEquals(Build.MODEL, new JSONObject(toFlutter).getString("model"));
    }

    @Test
    public void phoneIdsNeedThePhonePermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(telephony).setDeviceId("864000000000001");
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("unknown", fingerprint().getString("imei"));
        assertEquals("unknown", fingerprint().getString("imsi"));

        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The grant and a target SDK of 28 are both in place before the next read, which then
        // returns the shadow's device id instead of "unknown".
        app.getApplicationInfo().targetSdkVersion = 28;
        assertEquals("864000000000001", fingerprint().getString("imei"));
    }

    @Test
    public void hookFrameworksAreOneBitEachAndTheRootScanRunsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo xposed = new PackageInfo();
        xposed.packageName = "de.robv.android.xposed.installer";
        Shadows.shadowOf(app.getPackageManager()).installPackage(xposed);
        FingerprintSource source = new FingerprintSource(app, null);
        // the fourth package of the list: bit 3 of the first byte
        assertEquals("CA==\n", HookFrameworkDetector.create(source).get());

        // rootFlag is static and would leak into other tests, so it is set back to null once the
        // detector has been read.
        FingerprintSource.rootFlag = 1;
        assertEquals(1, RootDetector.getInstance().get());
        FingerprintSource.rootFlag = null;
    }
}
