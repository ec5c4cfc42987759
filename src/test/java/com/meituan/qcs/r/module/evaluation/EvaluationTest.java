/*
 * Walks the passenger-rating flow from the router's intent through EvaluationActivity. The form
 * loaded from BackEnd sets the description and tag chips for the chosen stars, and star clicks
 * change them. Submitting either finishes with an EvaluationInfo result or, on failure, starts
 * NetErrorActivity. RxJava IO work is made immediate in setUp so back-end calls complete on the
 * calling thread, and each step that posts to the main thread is followed by idling the main
 * looper. BackEnd and the Rx hooks are reset after each test so failures set by one test do not
 * reach the next.
 */
package com.meituan.qcs.r.module.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.NetErrorActivity;
import com.meituan.qcs.r.module.bean.order.evaluation.EvaluationInfo;
import com.meituan.qcs.r.module.evaluation.api.EvaluationRouter;
import com.meituan.qcs.r.module.evaluation.ui.EvaluationActivity;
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

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import standin.backend.BackEnd;

/**
 * Rating the passenger of an order: the router opens the native screen, the back end gives the
 * rating form, the driver picks stars and tags and submits; the rating goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class EvaluationTest {

    @Before
    public void setUp() {
        // Any IO scheduler is replaced with the immediate one, so work scheduled on IO runs
        // synchronously at subscription instead of finishing on another thread after the asserts.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        BackEnd.reset();
    }

    private static EvaluationActivity open(Intent intent) {
        EvaluationActivity page = Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
        // Results delivered to the main thread are still queued; idling runs them so the form is
        // on screen when the page is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static EvaluationRouter router() {
        return ServiceLocator.getService(EvaluationRouter.class);
    }

    /**
     * Joins the chip texts with a trailing '|' after each one, so two chips give "A|B|" and no
     * chips give an empty string.
     */
    private static String tags(Activity page) {
        ViewGroup tags = page.findViewById(R.id.hfl_tags);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < tags.getChildCount(); i++) {
            all.append(((TextView) tags.getChildAt(i)).getText()).append('|');
        }
        return all.toString();
    }

    @Test
    public void starsAndTagsAreSubmittedAndHandedBack() {
        EvaluationActivity page = open(router().getEvaluationIntent(RuntimeEnvironment.getApplication(), "order-7", 4));
        assertEquals("Good", ((TextView) page.findViewById(R.id.tv_evaluation_desc)).getText().toString());
        assertEquals("On time|Friendly|", tags(page));

        ViewGroup stars = page.findViewById(R.id.crb_evaluation);
        // Child 1 is the second star, so this sets the rating to 2, which the submitted info shows
        // below.
        stars.getChildAt(1).performClick();
        assertEquals("Poor", ((TextView) page.findViewById(R.id.tv_evaluation_desc)).getText().toString());
        assertEquals("Late|Noisy|", tags(page));
        ((ViewGroup) page.findViewById(R.id.hfl_tags)).getChildAt(1).performClick();

        page.findViewById(R.id.btn_submit_evaluation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result intent carries an EvaluationInfo under EXTRA_EVALUATION_INFO, and only the
        // clicked second tag, Noisy, is selected.
        EvaluationInfo info = (EvaluationInfo) shadowOf(page).getResultIntent().getSerializableExtra(EvaluationActivity.EXTRA_EVALUATION_INFO);
        assertEquals(2, info.rating);
        assertEquals(1, info.tagList.size());
        assertEquals("Noisy", info.tagList.get(0).name);
    }

    @Test
    public void theRouterOpensTheScreenWithTheCallersStars() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The router starts the page from the caller, and the recorded intent is then used to
        // build it.
        router().showEvaluation(caller, "order-7", 4);
        EvaluationActivity page = open(shadowOf(caller).getNextStartedActivity());
        assertEquals("Good", ((TextView) page.findViewById(R.id.tv_evaluation_desc)).getText().toString());
    }

    @Test
    public void aLowRatingOffersTheBlacklistWhichIsSentWithTheRating() {
        EvaluationActivity page = open(router().getEvaluationIntent(RuntimeEnvironment.getApplication(), "order-9", 3));
        CheckBox blacklist = page.findViewById(R.id.cb_pull_black);
        // At 3 stars the blacklist box is hidden; dropping to 2 stars shows it.
        assertFalse(blacklist.isShown());
        ((ViewGroup) page.findViewById(R.id.crb_evaluation)).getChildAt(1).performClick();
        assertTrue(blacklist.isShown());
        blacklist.performClick();
        // Ticking the box switches the submit button to the blacklist label.
        assertEquals(page.getString(R.string.evaluation_submit_with_blacklist),
                ((TextView) page.findViewById(R.id.btn_submit_evaluation)).getText().toString());
        page.findViewById(R.id.btn_submit_evaluation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());

        // the back end took the passenger on the blacklist: rating the order again offers it no more
        page = open(router().getEvaluationIntent(RuntimeEnvironment.getApplication(), "order-9", 1));
        // Even at 1 star, the low-rating case, the box stays hidden for this order.
        assertFalse(page.findViewById(R.id.cb_pull_black).isShown());
    }

    @Test
    public void noStarIsStoppedByTheScreen() {
        // Submit is set to fail so that any request actually sent would show up as a
        // NetErrorActivity start.
        BackEnd.fail("order/evaluation/submit");
        // Called without a star count, the page opens with no rating and therefore no tags.
        EvaluationActivity page = open(router().getEvaluationIntent(RuntimeEnvironment.getApplication(), "order-7"));
        assertEquals("", tags(page));
        page.findViewById(R.id.btn_submit_evaluation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.evaluation_no_star), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // nothing was sent: the failing back end was not asked
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void failedSubmitTellsTheDriverAndFailedLoadOffersRetry() {
        BackEnd.fail("order/evaluation/submit");
        // With 5 stars the submit goes ahead, so the failing request is what the screen reacts to.
        EvaluationActivity page = open(router().getEvaluationIntent(RuntimeEnvironment.getApplication(), "order-7", 5));
        page.findViewById(R.id.btn_submit_evaluation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        // A failed submit keeps the page open and starts NetErrorActivity.
        assertEquals(NetErrorActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        BackEnd.fail("order/evaluation/options");
        page = open(router().getEvaluationIntent(RuntimeEnvironment.getApplication(), "order-8", 5));
        // Reaches the loading-status view as the first child of the content frame, and its error
        // text as that view's second child; a layout change moves these indexes.
        ViewGroup status = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        TextView error = (TextView) status.getChildAt(1);
        assertTrue(error.isShown());
        // Clearing the failure before the click lets the retry load the form, which at 5 stars
        // shows Excellent.
        BackEnd.reset();
        error.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(error.isShown());
        assertEquals("Excellent", ((TextView) page.findViewById(R.id.tv_evaluation_desc)).getText().toString());
    }
}
