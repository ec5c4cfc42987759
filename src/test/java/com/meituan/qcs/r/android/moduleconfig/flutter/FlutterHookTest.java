/*
 * Exercises the Flutter module's hook, fetched from the registry. The online-environment flag
 * follows the environment confirmed on the dev page. Banning the exit animation follows a remote
 * config key. The customer-service URL carries the given params as a query. catReport and metric
 * reporting are checked through the last log line under the SoundReportManager and MetricMonitor
 * tags. The dev environment lives in DevCoreManager's prefs and its netEnvironment field, and both
 * go back to RELEASE after each test.
 */
package com.meituan.qcs.r.android.moduleconfig.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.dev.NetEnvironment;
import com.meituan.qcs.r.module.dev.R;
import com.meituan.qcs.r.module.dev.core.DevCoreManager;
import com.meituan.qcs.r.module.dev.ui.DevActivity;
import com.meituan.qcs.r.module.flutter.inter.IFlutterHook;
import com.meituan.qcs.roc.android.MApplicationTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Flutter module's hook into the app, looked up through the registry as the module does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class FlutterHookTest {

    /**
     * JUnit builds a new instance for each test, so the hook is looked up again before every test.
     */
    private final IFlutterHook hook = ServiceLocator.getService(IFlutterHook.class);

    @After
    public void resetEnvironment() {
        DevCoreManager.getInstance().prefs.edit().clear().apply();
        DevCoreManager.getInstance().netEnvironment = NetEnvironment.RELEASE;
    }

    /**
     * Returns the newest message logged under the tag. It throws if nothing has been logged under
     * it.
     */
    private static String lastMessage(String tag) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        return items.get(items.size() - 1).msg;
    }

    /**
     * Opens the dev page by its implicit action, limited to this app's package. The radio button
     * at the environment's ordinal is checked, which requires the buttons to follow
     * NetEnvironment's declaration order, and confirming applies the choice.
     */
    private static void chooseOnDevPage(NetEnvironment environment) {
        Intent intent = new Intent("com.meituan.qcs.r.intent.DevActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        DevActivity dev = Robolectric.buildActivity(DevActivity.class, intent).setup().get();
        RadioGroup environments = dev.findViewById(R.id.rg_switch_api);
        ((RadioButton) environments.getChildAt(environment.ordinal())).setChecked(true);
        dev.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void onlyTheReleaseEnvironmentOfTheDevPageIsOnline() {
        // Before anything is chosen, the reset value RELEASE counts as online.
        assertTrue(hook.isOnLineNetEnv());
        for (NetEnvironment environment : new NetEnvironment[]{NetEnvironment.DEV, NetEnvironment.TEST,
                NetEnvironment.STAGE}) {
            chooseOnDevPage(environment);
            // The environment's name is the assertion message, so a failure says which one was
            // wrongly treated as online.
            assertFalse(environment.name(), hook.isOnLineNetEnv());
        }
        chooseOnDevPage(NetEnvironment.RELEASE);
        assertTrue(hook.isOnLineNetEnv());
    }

    @Test
    public void exitAnimationIsBannedAsTheRemoteConfigSays() {
        assertFalse(hook.banFlutterPageExitAnimation());
        Horn.update("qcsr_all", "{\"banFlutterPageExitAnimation\":true}");
        assertTrue(hook.banFlutterPageExitAnimation());
        Horn.update("qcsr_all", "{\"banFlutterPageExitAnimation\":false}");
        assertFalse(hook.banFlutterPageExitAnimation());
    }

    @Test
    public void customerServiceUrlIsForTheTypeWithTheOtherValuesAsQuery() {
        Map<String, Object> params = new HashMap<>();
        // Each entry, type included, becomes a query parameter; the int 2 is written as "2".
        params.put("type", 2);
        params.put("orderId", "o-7");
        Uri url = Uri.parse(hook.getIntelligentCustomerServiceUrl(params));
        assertEquals("/r/fe/customerService", url.getPath());
        assertEquals("2", url.getQueryParameter("type"));
        assertEquals("o-7", url.getQueryParameter("orderId"));
    }

    @Test
    public void catReportReachesTheSoundReportManagerWithItsDefaults() {
        Map<String, Object> report = new HashMap<>();
        report.put("command", "flutter/load");
        hook.catReport(report);
        // Giving only a command shows the defaults: code 0, 0 ms, an empty extra and sample rate
        // 100.
        assertTrue(lastMessage("SoundReportManager"), lastMessage("SoundReportManager").matches(
                "flutter/load code 0, 0 ms, .*, extra , at \\d+, sample rate 100"));

        report.put("extend", "page=home");
        report.put("code", 500);
        report.put("time", 120);
        // A samplingRate of 0.25 is logged as 25, so the fraction is turned into a percentage.
        report.put("samplingRate", 0.25d);
        hook.catReport(report);
        assertTrue(lastMessage("SoundReportManager"), lastMessage("SoundReportManager").matches(
                "flutter/load code 500, 120 ms, .*, extra page=home, at \\d+, sample rate 25"));
    }

    @Test
    public void metricsAreSentWithTheirTags() {
        Map<String, String> tags = new HashMap<>();
        tags.put("page", "workbench");
        hook.reportFlutterMetricsByCat("flutter_fps", Arrays.asList(58f, 60f), tags);
        // The values and tags appear in the log line in Map and List toString form, with floats
        // printed as 58.0 and 60.0.
        assertEquals("app 335 send {flutter_fps=[58.0, 60.0]} tags {page=workbench}", lastMessage("MetricMonitor"));
    }
}
