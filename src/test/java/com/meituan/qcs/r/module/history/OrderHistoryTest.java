/*
 * Tests the order history list and detail screens as separate activities built from HistoryRouter
 * intents, with the BackEnd class answering the history and detail paths and Rx IO work running
 * immediately. The list is read through the OrderListAdapter inside
 * PullToStickyHeadRefreshRecyclerView, whose day groups are addressed as getOrder(day, index), and
 * pull gestures are made from raw touch events. Detail tests change the answer with BackEnd.put
 * and then pause and resume the page's controller, relying on the page to fetch again on resume.
 * tearDown resets the Rx hooks and every BackEnd override.
 */
package com.meituan.qcs.r.module.history;

import static com.meituan.qcs.roc.android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.NetErrorActivity;
import com.meituan.qcs.r.module.history.api.HistoryRouter;
import com.meituan.qcs.r.module.history.detail.HistoryOrderDetailActivity;
import com.meituan.qcs.r.module.history.list.OrderListActivity;
import com.meituan.qcs.r.module.history.list.OrderListAdapter;
import com.meituan.qcs.r.module.widgets.pulltorefresh.PullToStickyHeadRefreshRecyclerView;
import com.meituan.qcs.roc.android.MApplicationTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import standin.backend.BackEnd;

/**
 * The order history: the list loads the back end's pages grouped by day, pulls to refresh and to
 * load more, shows its empty state; an order opens its detail with its fees, and a cancelled order
 * its cancel detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class OrderHistoryTest {

    @Before
    public void setUp() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        BackEnd.reset();
    }

    private static HistoryRouter router() {
        // The router is looked up by type in the ServiceLocator registry; every test that opens a
        // screen goes through it.
        return ServiceLocator.getService(HistoryRouter.class);
    }

    /**
     * Builds and fully sets up the activity, then drains the main looper once, so the answer to
     * its first load is shown before any assertion.
     */
    private static <T extends Activity> T open(Class<T> page, Intent intent) {
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static OrderListActivity openList() {
        return open(OrderListActivity.class, router().getOrderListActivityIntent(RuntimeEnvironment.getApplication()));
    }

    private static OrderListAdapter adapter(Activity list) {
        PullToStickyHeadRefreshRecyclerView refresh = list.findViewById(R.id.history_order_ptrrv);
        // The adapter belongs to the inner RecyclerView, not to the refresh wrapper.
        return (OrderListAdapter) refresh.getRefreshableView().getAdapter();
    }

    /** Scrolls the list to its start (dy > 0) or end and pulls it by dy pixels; the answer arrives. */
    private static void pull(Activity list, float dy) {
        PullToStickyHeadRefreshRecyclerView refresh = list.findViewById(R.id.history_order_ptrrv);
        // A huge scroll first pins the list at its top for a downward pull (dy > 0) or at its
        // bottom for an upward one. For example, dy = -200 scrolls down by 100000, then drags up
        // from y 300 to y 100.
        refresh.getRefreshableView().scrollBy(0, dy > 0 ? -100000 : 100000);
        long t = SystemClock.uptimeMillis();
        // Both events go straight to the wrapper's onTouchEvent at x 10, with the up event stamped
        // 100 ms after the down.
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
        // The refresh or load-more answer is delivered when the looper drains.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listLoadsGroupedByDayUnderItsHeaders() {
        OrderListActivity list = openList();
        OrderListAdapter adapter = adapter(list);
        // The first page has three orders over two days: rows 0 and 1 share a header id and row 2
        // has its own.
        assertEquals(3, adapter.getItemCount());
        assertEquals(2, adapter.dayOrderLists.size());
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertTrue(adapter.getHeaderId(1) != adapter.getHeaderId(2));
        assertEquals("H1-1", adapter.getOrder(0, 0).orderId);
        // getOrder(1, 0) is the first order of the second day, which is row 2 overall.
        assertEquals("H1-3", adapter.getOrder(1, 0).orderId);
        assertEquals("Rules for cancelled orders", text(list, R.id.tv_banner));
        RecyclerView rows = ((PullToStickyHeadRefreshRecyclerView) list.findViewById(R.id.history_order_ptrrv)).getRefreshableView();
        // The first visible row shows the start address of order H1-1.
        assertEquals("North Station", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_start_address)).getText().toString());
    }

    @Test
    public void pullUpLoadsTheNextPageAndPullDownTheFirstAgain() {
        OrderListActivity list = openList();
        // An upward pull of 200 px loads page two and grows the count from 3 to 6; H2-1 is the
        // first order of day index 2.
        pull(list, -200);
        OrderListAdapter adapter = adapter(list);
        assertEquals(6, adapter.getItemCount());
        assertEquals("H2-1", adapter.getOrder(2, 0).orderId);
        // the next page holds older orders, each day once; past the last page nothing is added
        assertEquals(4, adapter.dayOrderLists.stream().map(day -> day.date).distinct().count());
        // A second upward pull adds nothing and the count stays 6. The downward pull then replaces
        // everything with the first page: 3 rows, starting with H1-1.
        pull(list, -200);
        assertEquals(6, adapter.getItemCount());
        pull(list, 200);
        assertEquals(3, adapter.getItemCount());
        assertEquals("H1-1", adapter.getOrder(0, 0).orderId);
    }

    @Test
    public void emptyHistoryShowsItsEmptyState() {
        // An empty orders array makes the list show its no-data view and hide the banner
        // container.
        BackEnd.put("driver/order/history", "{\"code\":0,\"msg\":\"\",\"data\":{\"orders\":[]}}");
        OrderListActivity list = openList();
        assertEquals(0, adapter(list).getItemCount());
        assertTrue(list.findViewById(R.id.tv_no_data).isShown());
        assertFalse(list.findViewById(R.id.ll_banner_container).isShown());
    }

    @Test
    public void anOrderOpensItsDetailWithItsFees() {
        OrderListActivity list = openList();
        RecyclerView rows = ((PullToStickyHeadRefreshRecyclerView) list.findViewById(R.id.history_order_ptrrv)).getRefreshableView();
        rows.getChildAt(0).performClick();
        // Tapping a row starts the detail for a result; the detail is then built from that
        // captured intent.
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(HistoryOrderDetailActivity.class.getName(), opened.getComponent().getClassName());

        HistoryOrderDetailActivity detail = open(HistoryOrderDetailActivity.class, opened);
        assertEquals("North Station", text(detail, R.id.tv_start_address));
        assertEquals("Airport T2", text(detail, R.id.tv_end_address));
        // The fee block is the first child of fl_fee_detail, and its first child holds the total.
        ViewGroup fees = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.fl_fee_detail)).getChildAt(0);
        TextView total = (TextView) fees.getChildAt(0);
        assertEquals("56.50", total.getText().toString());
        // Clicking the total fills the block's second child with three fee lines, the second of
        // which is the distance charge.
        total.performClick();
        ViewGroup lines = (ViewGroup) fees.getChildAt(1);
        assertEquals(3, lines.getChildCount());
        assertEquals("Distance (21.4 km)  38.50 yuan", ((TextView) lines.getChildAt(1)).getText().toString());
        // For this finished order the evaluate entry shows, while the liability line and the
        // payment reminder stay hidden.
        assertTrue(detail.findViewById(com.meituan.qcs.r.module.evaluation.R.id.tv_evaluate).isShown());
        assertFalse(detail.findViewById(R.id.tv_responsibility_from).isShown());
        assertFalse(detail.findViewById(R.id.press_for_money).isShown());
    }

    /** Answers the order detail with the fields given, and brings the page back so that it loads again. */
    private static void reload(ActivityController<HistoryOrderDetailActivity> page, String fields) {
        // Each call overwrites the detail answer with order H1-1 at status 4, placing the given
        // JSON fields inside data.
        BackEnd.put("driver/order/detail", "{\"code\":0,\"msg\":\"\",\"data\":{\"orderId\":\"H1-1\",\"orderStatus\":4," + fields + "}}");
        // Pausing and then resuming makes the page load again; the idle after it delivers the new
        // answer.
        page.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String feeText(Activity detail, int container) {
        View fee = ((ViewGroup) detail.findViewById(container)).getChildAt(0);
        // Reads the first child of the container, or that child's first child when it is a
        // ViewGroup, so both a fee block and a plain error text can be read.
        return ((TextView) (fee instanceof ViewGroup ? ((ViewGroup) fee).getChildAt(0) : fee)).getText().toString();
    }

    @Test
    public void aReloadedOrderShowsItsOwnFeesOrFeeError() {
        ActivityController<HistoryOrderDetailActivity> page = Robolectric.buildActivity(HistoryOrderDetailActivity.class,
                router().getHistoryOrderDetailActivityIntent(RuntimeEnvironment.getApplication(), "H1-1")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The sequence fee, error, fee, error checks that each reload replaces the previous state
        // instead of keeping the older fee or message.
        assertEquals("56.50", feeText(page.get(), R.id.fl_fee_detail));
        reload(page, "\"orderInfoFailMessage\":\"Fee under review\"");
        assertEquals("Fee under review", feeText(page.get(), R.id.fl_fee_detail_error));
        reload(page, "\"payInfo\":{\"money\":\"60.00\",\"payMode\":1}");
        assertEquals("60.00", feeText(page.get(), R.id.fl_fee_detail));
        reload(page, "\"orderInfoFailMessage\":\"Fee corrected, see your bill\"");
        assertEquals("Fee corrected, see your bill", feeText(page.get(), R.id.fl_fee_detail_error));
    }

    @Test
    public void aCancelledOrderShowsWhoCancelledAndTheLiability() {
        OrderListActivity list = openList();
        RecyclerView rows = ((PullToStickyHeadRefreshRecyclerView) list.findViewById(R.id.history_order_ptrrv)).getRefreshableView();
        // Row 1 is a cancelled order. Its detail shows who cancelled, the reason, and the
        // liability reminder in the red secondary colour.
        rows.getChildAt(1).performClick();
        HistoryOrderDetailActivity detail = open(HistoryOrderDetailActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        assertTrue(detail.findViewById(R.id.tv_responsibility_from).isShown());
        assertEquals(detail.getString(R.string.history_cancel_by_driver), text(detail, R.id.tv_responsibility_from));
        assertEquals("Reason: Passenger not found", text(detail, R.id.tv_cancel_reason));
        TextView guilty = detail.findViewById(R.id.tv_cancel_guilty);
        assertEquals(detail.getString(R.string.history_cancel_affection_reminder), guilty.getText().toString());
        assertEquals(detail.getResources().getColor(R.color.colorSecondaryRedNormal), guilty.getCurrentTextColor());
        TextView issue = detail.findViewById(R.id.tv_cancel_guilty_issue);
        assertEquals("Not right? Appeal in 3 days", issue.getText().toString());
        Spanned spanned = (Spanned) issue.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The issue text holds a clickable span whose covered text is exactly "Appeal".
        assertEquals("Appeal", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        // A cancelled order shows no fee block, and the evaluate view is not in its hierarchy at
        // all.
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.fl_fee_detail)).getChildCount());
        assertNull(detail.findViewById(com.meituan.qcs.r.module.evaluation.R.id.tv_evaluate));
    }

    @Test
    public void liabilityRemarksWithTwoMarkedPartsLinkFromTheFirstToTheLast() {
        // The remarks hold two %%-marked parts. The markers are removed, and the first span runs
        // from the start of the first part to the end of the second, covering "Appeal or call us".
        BackEnd.put("driver/order/detail", "{\"code\":0,\"msg\":\"\",\"data\":{\"orderId\":\"H1-2\",\"orderStatus\":5,"
                + "\"orderCancelInfo\":{\"cancelBy\":21},\"cancelLiabilityNew\":{\"liabCode\":2,"
                + "\"remarks\":\"Not right? %%Appeal%% or %%call us%% in 3 days\"}}}");
        HistoryOrderDetailActivity detail = open(HistoryOrderDetailActivity.class,
                router().getHistoryOrderDetailActivityIntent(RuntimeEnvironment.getApplication(), "H1-2"));
        Spanned issue = (Spanned) ((TextView) detail.findViewById(R.id.tv_cancel_guilty_issue)).getText();
        assertEquals("Not right? Appeal or call us in 3 days", issue.toString());
        ClickableSpan link = issue.getSpans(0, issue.length(), ClickableSpan.class)[0];
        assertEquals("Appeal or call us", issue.subSequence(issue.getSpanStart(link), issue.getSpanEnd(link)).toString());
    }

    @Test
    public void anUnpaidOrderRemindsThePassengerAndTheMenuBlacklistsThem() {
        // H1-3 is the unpaid order; pressing the reminder button ends in the success toast.
        HistoryOrderDetailActivity detail = open(HistoryOrderDetailActivity.class,
                router().getHistoryOrderDetailActivityIntent(RuntimeEnvironment.getApplication(), "H1-3"));
        detail.findViewById(R.id.press_for_money).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detail.getString(R.string.history_remind_success), ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.iv_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tools menu is a DialogFragment found by its tag. Its blacklist entry opens an
        // AlertDialog, and that dialog's positive button confirms.
        DialogFragment tools = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("tools_dialog");
        tools.getDialog().findViewById(R.id.tv_blacklist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detail.getString(R.string.history_blacklist_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBlacklistQuestionClosesWithThePage() {
        ActivityController<HistoryOrderDetailActivity> page = Robolectric.buildActivity(HistoryOrderDetailActivity.class,
                router().getHistoryOrderDetailActivityIntent(RuntimeEnvironment.getApplication(), "H1-3")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Called directly so the blacklist question shows without going through the menu.
        page.get().onBlacklistClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        // Taking the page through pause, stop and destroy must close the open question.
        page.pause().stop().destroy();
        assertFalse(question.isShowing());
    }

    @Test
    public void failedLoadsShowTheScreensOwnErrors() {
        // With the history path failing, the list shows a network-error toast and stays empty.
        BackEnd.fail("driver/order/history");
        OrderListActivity list = openList();
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, adapter(list).getItemCount());

        // A failing detail load starts NetErrorActivity and also shows an inline error text, the
        // second child of the content root's first child.
        BackEnd.fail("driver/order/detail");
        HistoryOrderDetailActivity detail = open(HistoryOrderDetailActivity.class,
                router().getHistoryOrderDetailActivityIntent(RuntimeEnvironment.getApplication(), "H1-1"));
        assertEquals(NetErrorActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        ViewGroup status = (ViewGroup) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        TextView error = (TextView) status.getChildAt(1);
        assertTrue(error.isShown());
        assertEquals("Network error, please try again", error.getText().toString());
        // With the failure cleared, tapping the error loads again, hides the error and fills in
        // the order.
        BackEnd.reset();
        error.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(error.isShown());
        assertEquals("North Station", text(detail, R.id.tv_start_address));
    }
}
