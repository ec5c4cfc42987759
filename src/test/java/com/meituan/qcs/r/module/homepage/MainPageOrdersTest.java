/*
 * Drives the main activity through Robolectric to check how orders reach the driver: a poll that
 * BackEnd answers on driver/order/running, a recover dialog at start, and intents for a cancelled
 * order or one closed by customer service. IO work runs inline, and the computation scheduler is
 * replaced by the TestScheduler clock, so a test advances the clock to run a poll round and then
 * idles the main looper to deliver what the round posted. Each test seeds BackEnd replies, opens
 * the page through open, and then checks started intents, dialogs and the OngoingOrderManager
 * slots. The poll, both order slots and the user live in singletons, so tearDown stops and clears
 * them all, or the next test would start with them.
 */
package com.meituan.qcs.r.module.homepage;

import static com.meituan.qcs.roc.android.TestSupport.dialogWith;
import static com.meituan.qcs.roc.android.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelNotice;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.homepage.mainpage.MainActivity;
import com.meituan.qcs.r.module.homepage.polling.NOrderManager;
import com.meituan.qcs.r.module.onroad.bill.CheckBillActivity;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.schema.router.QcsRouter;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.bean.LoginUserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;
import standin.backend.BackEnd;
import standin.flutter.FlutterPageActivity;

/**
 * The orders of the main page: an order assigned by the back end and found by the poll, an order
 * in service found at start, a cancelled order and an order finished by customer service. Data
 * from the stand-in back end (stubs/backend/driver).
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageOrdersTest {

    /**
     * Reply template for driver/status with three slots, in order workStatus, dispatchType and
     * underwayOrderId; the last is pasted in raw, so it must already be JSON, either null or a
     * quoted string, which open builds.
     */
    private static final String STATUS = "{\"code\": 0, \"msg\": \"\", \"data\": {\"driverId\": \"1001\", \"regStatus\": 1,"
            + " \"auditStatus\": 1, \"newBanStatus\": 0, \"workStatus\": %d, \"dispatchType\": %d, \"underwayOrderId\": %s}}";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Virtual time for everything scheduled on the computation scheduler; it moves only when a
     * test calls advanceTimeBy, so a poll never runs on its own between steps.
     */
    private final TestScheduler clock = new TestScheduler();

    /**
     * Set by open and null until then; tearDown destroys the activity through it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Back end calls finish on the calling thread, so their replies are in before setup and
        // idle return.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        // Location permission, an enabled GPS provider and overlay permission are granted up
        // front; MainPageTest shows that a denied overlay permission raises a guide dialog, which
        // would then sit beside the order dialogs.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowSettings.setCanDrawOverlays(true);
        // The main page is opened for a signed-in driver, so the user must exist before open
        // builds the activity.
        UserManager.getInstance().updateUser(new LoginUserBean("1001", "token-1", "13800000000"), true);
    }

    @After
    public void tearDown() {
        // the voice prompts end: the player outlives the test
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
        // Destroys in lifecycle order; the null check covers a test that fails before open.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Stops the poll singleton so it does not keep scheduling work after the hooks are reset.
        NOrderManager.stopWorkOf(NOrderManager.getInstance());
        // Tests put orders straight into both slots, so both are cleared.
        OngoingOrderManager.getInstance().clearOrder(OrderType.TYPE_ON_GOING);
        OngoingOrderManager.getInstance().clearOrder(OrderType.TYPE_PRE);
        RxJavaHooks.reset();
        BackEnd.reset();
        UserManager.getInstance().clearUser();
    }

    /**
     * The status reply must be in place before setup, because the page reads driver/status while
     * it starts; open(1, 1, "B200") puts "B200" quoted into underwayOrderId, while open(1, 2,
     * null) puts a bare null.
     */
    private MainActivity open(int workStatus, int dispatchType, String underwayOrderId) {
        BackEnd.put("driver/status", String.format(STATUS, workStatus, dispatchType,
                underwayOrderId == null ? "null" : "\"" + underwayOrderId + "\""));
        Intent intent = ServiceLocator.getService(IMainActivityRouter.class).getMainActivityIntent(app);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Flushes the work that setup posted to the main looper, such as the handling of the
        // status reply.
        idle();
        return controller.get();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the view showing the text inside the dialog's window and clicks it, then idles so the
     * click's posted work is done before the next assertion.
     */
    private static void press(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), text).performClick();
        idle();
    }

    @Test
    public void anOrderAssignedByTheBackEndIsFoundByThePollAndStartedFromItsDialog() {
        MainActivity main = open(1, 2, null);
        // workStatus 1 in the reply leaves the driver at work.
        assertTrue(UserManager.getInstance().isWorkOn());

        // nothing assigned yet: the poll goes on
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        idle();
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        BackEnd.put("driver/order/running", "{\"code\": 0, \"msg\": \"\", \"data\": {\"orderId\": \"A100\", \"orderStatus\": 1}}");
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        idle();
        // The found order restarts MainActivity with a new intent; Robolectric does not hand that
        // intent back to the live activity, so the test passes it on through controller.newIntent.
        Intent newOrder = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), newOrder.getComponent().getClassName());
        controller.newIntent(newOrder);
        idle();

        Dialog dialog = dialogWith("An order was assigned to you.");
        assertNotNull(dialog);
        // Starting the order fills the on-going slot with A100 and opens the on-road detail page,
        // with the id under the extra key that CheckBillActivity defines.
        press(dialog, "Start the order");
        assertFalse(dialog.isShowing());
        assertEquals("A100", OngoingOrderManager.getInstance().getOrderId(OrderType.TYPE_ON_GOING));
        Intent onRoad = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("com.meituan.qcs.r.module.onroad.ui.detail.OnRoadOrderDetailActivity", onRoad.getComponent().getClassName());
        assertEquals("A100", onRoad.getStringExtra(CheckBillActivity.ORDER_ID_EXTRA));
    }

    @Test
    public void thePollShowsOnlyOrdersBeforePaymentAndStopsOnceAnOrderIsInService() {
        open(1, 2, null);
        // orderStatus 4 is past payment, so the poll shows nothing for it.
        BackEnd.put("driver/order/running", "{\"code\": 0, \"msg\": \"\", \"data\": {\"orderId\": \"A99\", \"orderStatus\": 4}}");
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        idle();
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        // With A98 in the on-going slot, even an order with status 1 stays unshown through two
        // 30-second rounds, because the poll has stopped.
        OngoingOrderManager.getInstance().setOrder("A98", OrderType.TYPE_ON_GOING);
        BackEnd.put("driver/order/running", "{\"code\": 0, \"msg\": \"\", \"data\": {\"orderId\": \"A100\", \"orderStatus\": 1}}");
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        idle();
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anOrderInServiceAtStartIsOfferedBackByTheRecoverDialog() {
        // dispatchType 1 with an underway id raises the recover dialog while the page starts, with
        // no poll round needed.
        MainActivity main = open(1, 1, "B200");

        Dialog dialog = dialogWith("You have an order in service.");
        assertNotNull(dialog);
        press(dialog, "Continue");
        assertFalse(dialog.isShowing());
        assertEquals("B200", OngoingOrderManager.getInstance().getOrderId(OrderType.TYPE_ON_GOING));
        assertEquals("B200", Shadows.shadowOf(main).getNextStartedActivity().getStringExtra(CheckBillActivity.ORDER_ID_EXTRA));
    }

    @Test
    public void aPolledOrderWaitingForItsBillOpensTheCheckBillPageFromTheRecoverDialog() {
        MainActivity main = open(1, 1, null);
        // Here the order comes from the poll instead; orderStatus 2 leads the recover dialog's
        // Continue to the bill page, and the slot's order ends in OrderStatus.CHECKING_BILL.
        BackEnd.put("driver/order/running", "{\"code\": 0, \"msg\": \"\", \"data\": {\"orderId\": \"B201\", \"orderStatus\": 2}}");
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        idle();
        controller.newIntent(Shadows.shadowOf(app).getNextStartedActivity());
        idle();

        press(dialogWith("You have an order in service."), "Continue");
        assertEquals(OrderStatus.CHECKING_BILL, OngoingOrderManager.getInstance().getOrder(OrderType.TYPE_ON_GOING).getStatus());
        Intent bill = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CheckBillActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("B201", bill.getStringExtra(CheckBillActivity.ORDER_ID_EXTRA));
    }

    /** After the order left the slot the poll runs again and finds the next assigned order. */
    private void assertThePollFindsTheNextOrder() {
        // The new order's intent carries the OrderInfo as a serializable extra under
        // extra_assign_order, so the order id is read from that object.
        BackEnd.put("driver/order/running", "{\"code\": 0, \"msg\": \"\", \"data\": {\"orderId\": \"D400\", \"orderStatus\": 1}}");
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        idle();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("D400", ((OrderInfo) next.getSerializableExtra("extra_assign_order")).orderId);
    }

    @Test
    public void anOrderCancelledByThePassengerShowsItsNoticeAndTheMainPageWaitsForOrdersAgain() {
        // Seeding C300 before open means the poll starts out stopped, as it does when an order is
        // in service.
        OngoingOrderManager.getInstance().setOrder("C300", OrderType.TYPE_ON_GOING);
        MainActivity main = open(1, 2, null);
        // Routing the cancel link starts FlutterPageActivity; the test builds that activity itself
        // from the started intent, so it can later check that the page was finished.
        QcsRouter.route(main, Uri.parse("providerapp://app.provider.example/cancelOrder?orderId=C300"));
        Activity cancelPage = Robolectric.buildActivity(FlutterPageActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        OrderCancelNotice notice = new OrderCancelNotice();
        notice.orderId = "C300";
        notice.title = "The passenger cancelled the order";
        notice.subtitle = "No fee is charged.";
        // The cancel notice arrives as a new intent with extra_order_canceled; handling it clears
        // the slot, finishes the cancel page and shows a dialog with the notice's subtitle.
        controller.newIntent(MainActivity.newIntent(main).putExtra("extra_order_canceled", notice));
        idle();

        Dialog dialog = dialogWith("No fee is charged.");
        assertNotNull(dialog);
        // the open cancel page closes
        assertTrue(cancelPage.isFinishing());
        assertNull(OngoingOrderManager.getInstance().getOrderId(OrderType.TYPE_ON_GOING));
        press(dialog, "Continue working");
        assertFalse(dialog.isShowing());
        // Continue working leaves the driver at work, and with the slot empty the poll runs again.
        assertTrue(UserManager.getInstance().isWorkOn());
        assertThePollFindsTheNextOrder();
    }

    @Test
    public void anOrderFinishedByCustomerServiceShowsItsDialogAndTheMainPageWaitsForOrdersAgain() {
        OngoingOrderManager.getInstance().setOrder("E500", OrderType.TYPE_ON_GOING);
        MainActivity main = open(1, 2, null);
        OrderInfo closed = new OrderInfo();
        closed.orderId = "E500";
        closed.orderStatus = 4;
        // Closing by customer service arrives under extra_order_finish_by_cc with the closed
        // OrderInfo, and empties the slot just as a cancel does.
        controller.newIntent(MainActivity.newIntent(main).putExtra("extra_order_finish_by_cc", closed));
        idle();

        Dialog dialog = dialogWith("Your order was closed by customer service.");
        assertNotNull(dialog);
        assertNull(OngoingOrderManager.getInstance().getOrderId(OrderType.TYPE_ON_GOING));
        press(dialog, "OK");
        assertFalse(dialog.isShowing());
        assertThePollFindsTheNextOrder();
    }
}
