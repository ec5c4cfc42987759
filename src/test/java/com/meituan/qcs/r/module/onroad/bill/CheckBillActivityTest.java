/*
 * Each test puts an order into OngoingOrderManager and opens the check-bill page with the on-road
 * router's intent for it. It then idles the main looper so the fee answer is shown, and reads the
 * fee table, the total and the price-switch control. slide() sends the bill with a near full-width
 * drag on the unlock bar. BackEnd.fail and BackEnd.put change the answers of named endpoints, and
 * tearDown resets them.
 */
package com.meituan.qcs.r.module.onroad.bill;

import static com.meituan.qcs.roc.android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.ui.finish.OrderFinishActivity;
import com.meituan.qcs.r.module.order.going.OngoingOrder;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.onroad.api.IOnRoadRouter;
import com.meituan.qcs.roc.android.MApplicationTest;
import com.meituan.qcs.roc.android.TestSupport;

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
 * The check-bill page of an order on the road: its fee lines come from the back end, the driver
 * adds fees and slides to send the bill. The app is started with consent given, so its on-road
 * settings are set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class CheckBillActivityTest {

    @Before
    public void setUp() {
        // Runs the fee and bill requests synchronously, so one idle after each step shows their
        // results.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        // the send-bill prompt plays to its end, so the app's voice player is free for the next test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        BackEnd.reset();
        // Leaves a PAYED order under TYPE_ON_GOING, replacing the order the test put there.
        OngoingOrderManager.getInstance().putOrder(new OngoingOrder("done", OrderStatus.PAYED), OrderType.TYPE_ON_GOING);
    }

    private static CheckBillActivity openForOrder(String orderId) {
        OngoingOrder order = new OngoingOrder(orderId, OrderStatus.CHECKING_BILL);
        // The order has to be held before the page opens; a page for an order that is not held
        // closes at once.
        OngoingOrderManager.getInstance().putOrder(order, OrderType.TYPE_ON_GOING);
        Intent intent = ServiceLocator.getService(IOnRoadRouter.class).getOnRoadIntent(RuntimeEnvironment.getApplication(), order);
        CheckBillActivity page = Robolectric.buildActivity(CheckBillActivity.class, intent).setup().get();
        // Runs the posted work, so the fee answer is on screen when the page is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static void slide(View bar) {
        // Gives the bar a 400 px width. The gesture goes down at x 5, moves to 390 and lifts at
        // 395, nearly the full width, all with one timestamp.
        bar.layout(0, 0, 400, 56);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 390, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 395, 20, 0));
    }

    @Test
    public void showsTheFeeLinesAddsEnteredFeesAndSendsTheBill() {
        CheckBillActivity page = openForOrder("B200");
        TableLayout lines = (TableLayout) page.findViewById(R.id.tl_fee_list_container);
        // The back end's answer for B200 has three fee lines.
        assertEquals(3, lines.getChildCount());
        TableRow first = (TableRow) lines.getChildAt(0);
        assertEquals("Starting fare", ((TextView) first.findViewById(R.id.tv_bill_left)).getText().toString());
        assertEquals("12.00 yuan", ((TextView) first.findViewById(R.id.tv_bill_right)).getText().toString());
        assertEquals("Total 35.50 yuan", text(page, R.id.tv_total_fees));
        assertEquals("Charge the estimated price", text(page, R.id.tl_bill_change_price));

        // the four fee fields carry the names of the fee list; entered fees add to the total
        View highway = page.findViewById(R.id.fragment_highway);
        assertEquals("Highway", ((TextView) highway.findViewById(R.id.tv_fee_name)).getText().toString());
        ((EditText) highway.findViewById(R.id.et_fee)).setText("20");
        ((EditText) page.findViewById(R.id.fragment_parking).findViewById(R.id.et_fee)).setText("4.5");
        // The entered fees add to the total: 35.50 + 20 + 4.5 = 60.00.
        assertEquals("Total 60.00 yuan", text(page, R.id.tv_total_fees));

        // the estimated price, once confirmed, is the bill the back end answers
        page.findViewById(R.id.tl_bill_change_price).performClick();
        // Finds the dialog with this text and clicks the view with the same text inside it.
        TestSupport.find(TestSupport.dialogWith("Charge the estimate").getWindow().getDecorView(), "Charge the estimate").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmed estimate replaces the total with the back end's 56.50, and the control now
        // offers the real price.
        assertEquals("Total 56.50 yuan", text(page, R.id.tv_total_fees));
        assertEquals("Charge the real price", text(page, R.id.tl_bill_change_price));

        slide(page.findViewById(R.id.unlock_bar));
        shadowOf(Looper.getMainLooper()).idle();
        // A successful send finishes the page with RESULT_OK, opens the finish page, shows a toast
        // and moves the order to NOT_PAYED.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(OrderFinishActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Bill sent", ShadowToast.getTextOfLatestToast());
        // the order now waits for the payment
        assertEquals(OrderStatus.NOT_PAYED, OngoingOrderManager.getInstance().getOrder(OrderType.TYPE_ON_GOING).getStatus());

        // another order has its own bill, at its real price still
        page = openForOrder("B201");
        // The second fee line of B201 is read; its total of 48.20 and the estimate offer show that
        // the choice made for B200 does not carry over.
        assertEquals("29.00 yuan", ((TextView) ((TableRow) ((TableLayout) page.findViewById(R.id.tl_fee_list_container)).getChildAt(1))
                .findViewById(R.id.tv_bill_right)).getText().toString());
        assertEquals("Total 48.20 yuan", text(page, R.id.tv_total_fees));
        assertEquals("Charge the estimated price", text(page, R.id.tl_bill_change_price));
    }

    @Test
    public void failedSendLetsTheDriverSlideAgain() {
        // Set before the page opens, so the bill confirm call fails on the first slide.
        BackEnd.fail("onroad/bill/confirm");
        CheckBillActivity page = openForOrder("B201");
        View bar = page.findViewById(R.id.unlock_bar);
        slide(bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The bill could not be sent, please slide again", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // The bar takes a new ACTION_DOWN again, so the driver can retry the slide.
        assertTrue(bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 20, 0)));
        // back does not leave the page
        page.onBackPressed();
        assertFalse(page.isFinishing());
    }

    @Test
    public void feeErrorFromTheBackEndShowsItsMessageInsteadOfTheTotal() {
        // The answer carries orderInfoFailMessage in place of fee lines.
        BackEnd.put("onroad/bill/orderInfo", "{\"code\":0,\"msg\":\"\",\"data\":{\"orderId\":\"${orderId}\","
                + "\"orderInfoFailMessage\":\"Fees are being calculated\"}}");
        CheckBillActivity page = openForOrder("o23");
        View errorBox = page.findViewById(R.id.fl_order_fee_detail_error);
        // The message is the error box's only child, and the total row is hidden.
        assertEquals(1, ((android.view.ViewGroup) errorBox).getChildCount());
        assertEquals("Fees are being calculated", ((TextView) ((android.view.ViewGroup) errorBox).getChildAt(0)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ll_total_fee_container).getVisibility());
    }

    @Test
    public void pageForAnOrderTheDriverDoesNotHoldClosesAtOnce() {
        // The order id extra names no order the manager holds, so the page finishes during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckBillActivity.class)
                .putExtra(CheckBillActivity.ORDER_ID_EXTRA, "unknown");
        assertTrue(Robolectric.buildActivity(CheckBillActivity.class, intent).setup().get().isFinishing());
    }
}
