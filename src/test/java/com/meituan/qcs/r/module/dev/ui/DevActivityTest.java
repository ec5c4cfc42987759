/*
 * Exercises the developer page reached through its intent action: switching the network
 * environment, storing toggles, opening the page by a shake, and refusing it when debugging is
 * off. The tests share singletons: DevCoreManager's preferences and environment, DevConfig's debug
 * flag and the signed-in user. Each test's changes to them are undone in teardown. Every page is
 * built through open(), which first checks that the action resolves to DevActivity.
 */
package com.meituan.qcs.r.module.dev.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meituan.qcs.r.android.dev.DevDebugInitializer;
import com.meituan.qcs.r.module.dev.DevConfig;
import com.meituan.qcs.r.module.dev.NetEnvironment;
import com.meituan.qcs.r.module.dev.R;
import com.meituan.qcs.r.module.dev.core.DevCoreManager;
import com.meituan.qcs.r.module.dev.shake.ShakeDetector;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.bean.LoginUserBean;
import com.meituan.qcs.roc.android.MApplicationTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The developer tools as a signed-in driver reaches them after a start with consent (the dev tools
 * are set up then).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class DevActivityTest {

    /**
     * Intent action the page is declared under; the shake test expects this same action on the
     * intent it starts.
     */
    private static final String ACTION = "com.meituan.qcs.r.intent.DevActivity";

    private final Application app = RuntimeEnvironment.getApplication();

    private final List<ActivityController<DevActivity>> opened = new ArrayList<>();

    @After
    public void resetStoredChoices() {
        // the app goes to the background, as when the pages are closed
        for (ActivityController<DevActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Both the stored preferences and the in-memory fields are reset, because the singletons
        // keep them across tests.
        DevCoreManager.getInstance().prefs.edit().clear().apply();
        DevCoreManager.getInstance().netEnvironment = NetEnvironment.RELEASE;
        // Turns debugging back on, which the other tests need for the page to stay open;
        // withoutDevToolsThePageClosesAtOnce switches it off.
        DevConfig.getInstance().debugEnabled = true;
        UserManager.getInstance().clearUser();
    }

    private ActivityController<DevActivity> open() {
        Intent intent = new Intent(ACTION).setPackage(app.getPackageName());
        assertEquals(DevActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        ActivityController<DevActivity> controller = Robolectric.buildActivity(DevActivity.class, intent).setup();
        opened.add(controller);
        return controller;
    }

    @Test
    public void environmentSwitchIsStoredSignsOutAndIsReadAtTheNextStart() {
        UserManager.getInstance().updateUser(new LoginUserBean("1001", "token-1", "13800000000"), true);
        DevActivity dev = open().get();
        RadioGroup environments = dev.findViewById(R.id.rg_switch_api);
        // Radio buttons sit in the group in NetEnvironment order, so an enum's ordinal is its
        // child index; reordering either one breaks these lookups.
        assertTrue(((RadioButton) environments.getChildAt(NetEnvironment.RELEASE.ordinal())).isChecked());

        ((RadioButton) environments.getChildAt(NetEnvironment.TEST.ordinal())).setChecked(true);
        dev.findViewById(R.id.btn_confirm).performClick();
        assertTrue(dev.isFinishing());
        // Confirming an environment change signs out the user set up at the start of the test.
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("TEST", DevCoreManager.getInstance().prefs.getString("environment_type", null));

        // the next start reads it back
        DevCoreManager.getInstance().netEnvironment = NetEnvironment.RELEASE;
        // The field was set back to RELEASE just before this, so reading TEST here can only come
        // from the stored preference that init reads back.
        DevDebugInitializer.init(app);
        assertEquals(NetEnvironment.TEST, DevConfig.getInstance().getNetEnvironment());
        assertTrue(((RadioButton) ((RadioGroup) open().get().findViewById(R.id.rg_switch_api))
                .getChildAt(NetEnvironment.TEST.ordinal())).isChecked());
    }

    @Test
    public void togglesAreStoredAndShownAgain() {
        DevActivity dev = open().get();
        ((CheckBox) dev.findViewById(R.id.cb_enable_horn_debug)).setChecked(true);
        ((CheckBox) dev.findViewById(R.id.cb_open_mock)).setChecked(true);
        ((RadioButton) dev.findViewById(R.id.btn_tts_baidu)).setChecked(true);
        // Checking the boxes writes through at once, with no confirm click, and the btn_tts_baidu
        // choice is stored as TTS type 2.
        assertTrue(DevCoreManager.getInstance().getHornConfig());
        assertEquals(2, DevCoreManager.getInstance().getTtsType());

        DevActivity again = open().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_enable_horn_debug)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_open_mock)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.btn_tts_baidu)).isChecked());
    }

    @Test
    public void shakingOpensTheDevPage() {
        open();
        // Advances the main looper two seconds so that work posted while the page started has run
        // before the event arrives.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Values (30, 0, 9.8) have a magnitude near 31.6 m/s², about 3.2 times gravity, and the
        // test expects that to count as a shake.
        SensorEvent shake = SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{30f, 0f, 9.8f}).build();
        // the accelerometer's event reaches the detector the app set up
        ShakeDetector.getInstance().onSensorChanged(shake);
        // The page is started through the application, so the intent is read from the
        // application's shadow.
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ACTION, opened.getAction());
    }

    @Test
    public void withoutDevToolsThePageClosesAtOnce() {
        DevConfig.getInstance().debugEnabled = false;
        // With debugging off, the page finishes during setup itself.
        assertTrue(open().get().isFinishing());
    }
}
