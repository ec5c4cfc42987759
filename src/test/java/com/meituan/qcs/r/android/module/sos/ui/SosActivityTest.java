/*
 * Opens the SOS page of trip o-1 through the SOS router and checks it against answers served by
 * BackEnd. With a valid device fix, the page shows the trip info and a successful location report.
 * Its dial button starts ACTION_DIAL to tel:110, and submit ends in a success toast. The info is
 * fetched again every minute on the computation scheduler, which one test drives with a
 * TestScheduler clock. When BackEnd returns empty info, refuses the report and fails submit, the
 * page shows the empty and failed states and a failure toast. @After tears the page down and
 * resets the RxJava hooks and BackEnd, so queued answers and scheduler swaps do not carry over.
 */
package com.meituan.qcs.r.android.module.sos.ui;

import static com.meituan.qcs.rider.location.LocatingApplication.deviceFix;
import static com.meituan.qcs.roc.android.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.settings.R;
import com.meituan.qcs.r.android.module.sos.api.ISosRouter;
import com.meituan.qcs.rider.location.LocatingApplication;
import com.meituan.qcs.rider.location.LocationManager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;
import standin.backend.BackEnd;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocatingApplication.class)
public class SosActivityTest {

    private ActivityController<SosActivity> controller;

    @After
    public void closeAndReset() {
        // controller stays null when a test fails before open(), and teardown then skips the
        // activity.
        if (controller != null) {
            // Takes the page through pause, stop and destroy in lifecycle order instead of leaving
            // it resumed between tests.
            controller.pause().stop().destroy();
        }
        RxJavaHooks.reset();
        BackEnd.reset();
    }

    /** Opens the SOS page of trip o-1 the way the scheme route does, through the registry. */
    private SosActivity open() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = ServiceLocator.get(ISosRouter.class).getSosIntent(app, "o-1", "tencent");
        controller = Robolectric.buildActivity(SosActivity.class, intent).setup();
        return controller.get();
    }

    private static boolean visible(SosActivity sos, int id) {
        return sos.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsInfoReportsLocationDialsAndSubmits() throws InterruptedException {
        // The fix is set before the page opens; the next line confirms the location manager
        // already holds a valid location.
        deviceFix(39.9, 116.4, 40f);
        assertTrue(LocationManager2.getInstance().getLocation().isValid());
        SosActivity sos = open();
        // No scheduler hooks are set in this test, so the info and report answers arrive
        // asynchronously; the test waits until both views show instead of idling once.
        await(() -> visible(sos, R.id.ll_sos_info) && visible(sos, R.id.ll_add_risk_success));
        assertEquals("Trip o-1", ((TextView) sos.findViewById(R.id.tv_sos_subtitle)).getText().toString());
        assertEquals(View.GONE, sos.findViewById(R.id.rl_adding_risk).getVisibility());

        sos.findViewById(R.id.btn_sos_dial).performClick();
        Intent dial = Shadows.shadowOf(sos).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:110", dial.getDataString());

        sos.findViewById(R.id.btn_sos_submit).performClick();
        await(() -> sos.getString(R.string.sos_submit_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void infoIsFetchedAgainEveryMinute() {
        // A TestScheduler only moves when told. The first triggerActions runs what is due at time
        // zero, which is the initial info fetch.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        // With IO made immediate, a fetch triggered by the clock completes inline. The looper idle
        // that follows then delivers the result to the views.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        SosActivity sos = open();
        clock.triggerActions();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView subtitle = sos.findViewById(R.id.tv_sos_subtitle);
        assertEquals("Trip o-1", subtitle.getText().toString());

        // The new answer is queued before the clock moves one minute, so the repeated fetch
        // receives it.
        BackEnd.put("sos/info", "{\"code\": 0, \"msg\": \"\", \"data\": {\"subtitle\": \"Trip o-1, help is on the way\"}}");
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Trip o-1, help is on the way", subtitle.getText().toString());
    }

    @Test
    public void refusedReportAndLostSubmitAreShown() throws InterruptedException {
        BackEnd.put("sos/info", "{\"code\": 0, \"msg\": \"\", \"data\": {}}");
        BackEnd.put("sos/location", "{\"code\": 0, \"msg\": \"\", \"data\": false}");
        // Marks the submit call to fail, so pressing submit must end in the failure toast.
        BackEnd.fail("sos/submit");
        SosActivity sos = open();
        // empty info from the back end leaves the empty state (the two answers come in either order)
        await(() -> visible(sos, R.id.ll_add_risk_failed) && visible(sos, R.id.tv_sos_empty));

        sos.findViewById(R.id.btn_sos_submit).performClick();
        await(() -> sos.getString(R.string.sos_submit_failed).equals(ShadowToast.getTextOfLatestToast()));
    }
}
