/*
 * Drives the road report page end to end under Robolectric. Each test opens the page through the
 * router that the ServiceLocator returns, lets the main looper run, then reads and clicks the
 * issue grid and checks what the page shows, starts or finishes. Every network answer comes from
 * BackEnd, which a test sets up before the page acts and tearDown clears. RxJava's IO work is
 * moved onto the calling thread, so a request finishes inside the click or idle that triggers it.
 */
package com.meituan.qcs.r.module.ugcreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.knb.view.WebViewActivity;
import com.meituan.qcs.r.module.ugcreport.api.IUgcReportRouter;
import com.meituan.qcs.r.module.ugcreport.core.UgcReportActivity;
import com.meituan.qcs.roc.android.MApplicationTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import standin.backend.BackEnd;

/**
 * The road report page: opened by its router, it loads the issues from the back end; a picked
 * issue is reported and the report id the back end gives goes into the web report page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class UgcReportTest {

    @Before
    public void setUp() {
        // Makes every IO-scheduled Rx call run inline, so a reply is handled before the next idle
        // or assertion instead of racing it.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        // Undoes the scheduler hook and the BackEnd answers, so neither leaks into the next test
        // in the same JVM.
        RxJavaHooks.reset();
        BackEnd.reset();
    }

    /**
     * Builds the page from the router's intent, so the extras are set as a real caller sets them:
     * the `from` entry point, order id order-9 and an empty JSON object. The zero-length idle runs
     * the work the page has already posted, such as the issue load.
     */
    private static UgcReportActivity open(int from) {
        Intent intent = ServiceLocator.getService(IUgcReportRouter.class)
                .getUgcReportIntent(RuntimeEnvironment.getApplication(), from, "order-9", "{}");
        UgcReportActivity page = Robolectric.buildActivity(UgcReportActivity.class, intent).setup().get();
        idle(0);
        return page;
    }

    /**
     * Moves the main looper's clock ahead by ms and runs everything due by then; idle(0) runs only
     * the tasks already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Joins the name of each laid-out child row, each followed by '|', so three rows give
     * "A|B|C|". Only the children attached at that moment are counted, not the whole adapter.
     */
    private static String names(RecyclerView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            all.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_report_name)).getText()).append('|');
        }
        return all.toString();
    }

    /**
     * The holder at that adapter position must be attached; otherwise
     * findViewHolderForAdapterPosition returns null and the click throws.
     */
    private static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickedIssueIsReportedAndItsIdOpensTheWebReport() {
        // As the URL checks below expect, the reportOption placeholder comes back as the option
        // that was sent: the issue at position 2 sends option 12 and yields report id R-12.
        BackEnd.put("ugc/report", "{\"code\":0,\"data\":{\"reportId\":\"R-${reportOption}\"}}");
        UgcReportActivity page = open(0);
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        // From entry 0 the grid lists every issue, starting with "Road report"; the quick entry in
        // the next test shows only three.
        assertEquals("Road report|Road closed|Accident|Speed camera|Navigation issue|Wrong route|Wrong voice prompt|", names(grid));

        click(grid, 2);
        // The 600 ms idle lets the delayed UI work posted after the click run before the success
        // view is read.
        idle(600);
        View success = page.findViewById(R.id.rl_navi_report_success);
        assertEquals(View.VISIBLE, success.getVisibility());
        page.findViewById(R.id.btn_navi_report_ok).performClick();
        idle(600);

        // getNextStartedActivity removes the intent it returns, so a second call here would find
        // nothing.
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("extra_url");
        // Only the start and the end of the URL are fixed; the query parameters between them are
        // not checked.
        assertTrue(url, url.startsWith("https://ride.provider.example/r/fe/ugc/report?is_quick=0&report_opt=12&report_type=1&"));
        assertTrue(url, url.endsWith("&o_id=order-9&report_id=R-12"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void quickReportKeepsRoadIssuesAndAsksForASubIssue() {
        UgcReportActivity page = open(1);
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        // From entry 1 only the three road issues remain, and "Road report" is not among them.
        assertEquals("Road closed|Accident|Speed camera|", names(grid));

        // Position 2 here is "Speed camera". It opens a sub-issue list titled with its name
        // instead of reporting at once.
        click(grid, 2);
        idle(600);
        assertEquals("Speed camera", ((TextView) page.findViewById(R.id.tv_sub_title)).getText().toString());
        RecyclerView subs = page.findViewById(R.id.sub_recycler_view);
        click(subs, 1);
        idle(600);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_navi_report_success).getVisibility());
        // the success view counts down and closes the page
        idle(4000);
        assertTrue(page.isFinishing());
    }

    @Test
    public void failedLoadOffersRetryAndFailedReportShowsTheError() {
        // Only the issue load fails, so the page opens on its retry view.
        BackEnd.fail("ugc/issues");
        UgcReportActivity page = open(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.retry_loading).getVisibility());
        assertEquals(page.getString(R.string.ugc_report_retry), ((TextView) page.findViewById(R.id.tv_retry_loading)).getText().toString());

        // Clears the failure before the retry. The report answer set next carries the non-zero
        // code 7 with a message.
        BackEnd.reset();
        BackEnd.put("ugc/report", "{\"code\":7,\"msg\":\"Too many reports\"}");
        page.findViewById(R.id.retry_loading).performClick();
        idle(0);
        assertEquals(View.GONE, page.findViewById(R.id.retry_loading).getVisibility());
        click(page.findViewById(R.id.recycler_view), 1);
        // A non-zero code shows the back end's msg as a toast instead of the success view.
        idle(0);
        assertEquals("Too many reports", ShadowToast.getTextOfLatestToast());
    }
}
