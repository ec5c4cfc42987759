/*
 * Looks up IHomePageFlutterService in the ServiceLocator and calls it with argument maps, then
 * checks what reaches MainActivity. setUp grants location permissions, enables GPS, allows
 * overlays and logs in user 1001 before fetching the service. IO work runs immediately, while
 * computation work runs on a TestScheduler, so timed status polling moves only when the test
 * advances that clock. Activities the service starts are captured on the application's shadow and
 * delivered to the open page with newIntent. tearDown stops polling, destroys the page and clears
 * orders, user and back-end state.
 */
package com.meituan.qcs.r.module.homepage;

import static com.meituan.qcs.roc.android.TestSupport.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.homepage.api.IHomePageFlutterService;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.homepage.mainpage.MainActivity;
import com.meituan.qcs.r.module.homepage.polling.NOrderManager;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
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

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;
import standin.backend.BackEnd;

/**
 * The native side of the Flutter main page, looked up in the registry and called as the Dart side
 * calls it: orders handed over (new, in service, finished by customer service), the driver's
 * state, and the work-status check. Data from the stand-in back end.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageFlutterServiceTest {

    /**
     * Driver status JSON whose workStatus is filled in with String.format; the work-status test
     * treats 1 as on work and 0 as off.
     */
    private static final String STATUS = "{\"code\": 0, \"msg\": \"\", \"data\": {\"driverId\": \"1001\", \"regStatus\": 1,"
            + " \"auditStatus\": 1, \"newBanStatus\": 0, \"workStatus\": %d, \"dispatchType\": 2}}";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Virtual clock for the computation scheduler; time passes only through triggerActions or
     * advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();

    /**
     * Set only by openMainPage, so it stays null in tests that never open the page; tearDown
     * checks for that.
     */
    private ActivityController<MainActivity> controller;

    private IHomePageFlutterService service;

    @Before
    public void setUp() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowSettings.setCanDrawOverlays(true);
        UserManager.getInstance().updateUser(new LoginUserBean("1001", "token-1", "13800000000"), true);
        service = ServiceLocator.getService(IHomePageFlutterService.class);
    }

    @After
    public void tearDown() {
        // the voice prompts end: the player outlives the test
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
        service.stopCheckWorkStatus();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Stops new-order polling and clears the ongoing order so neither carries into the next
        // test.
        NOrderManager.stopWorkOf(NOrderManager.getInstance());
        OngoingOrderManager.getInstance().clearOrder(OrderType.TYPE_ON_GOING);
        RxJavaHooks.reset();
        BackEnd.reset();
        UserManager.getInstance().clearUser();
    }

    private void openMainPage() {
        // The status answer is set to on-work before the page is built.
        BackEnd.put("driver/status", String.format(STATUS, 1));
        Intent intent = ServiceLocator.getService(IMainActivityRouter.class).getMainActivityIntent(app);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
    }

    /** The activity the service started, handed to the open main page. */
    private Intent deliverStarted() {
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Delivers the started intent to the page that is already open instead of building a
        // second one.
        controller.newIntent(started);
        idle();
        return started;
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, Object> order(String orderId) {
        // A map holding only orderId; tests add keys such as isUnderwayOrder or orderStatus.
        Map<String, Object> args = new HashMap<>();
        args.put("orderId", orderId);
        return args;
    }

    @Test
    public void aNewOrderFromTheDartSideShowsTheNewOrderDialog() {
        openMainPage();
        // A plain orderId starts MainActivity with the order under extra_assign_order, and the
        // assigned-order dialog shows.
        service.recoverOrderNotice(order("F100"));

        Intent started = deliverStarted();
        assertEquals("F100", ((OrderInfo) started.getSerializableExtra("extra_assign_order")).orderId);
        assertNotNull(dialogWith("An order was assigned to you."));
    }

    @Test
    public void anOrderInServiceFromTheDartSideIsOfferedBackByTheRecoverDialog() {
        openMainPage();
        Map<String, Object> args = order("F200");
        // With isUnderwayOrder set, no activity is started; the recover dialog shows on the page
        // instead.
        args.put("isUnderwayOrder", true);
        service.recoverOrderNotice(args);
        idle();

        assertNotNull(dialogWith("You have an order in service."));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anOrderFinishedByCustomerServiceFromTheDartSideShowsItsDialog() {
        // The ongoing order is set first so the test can check that finishOrderByCC clears it;
        // status 4 travels in extra_order_finish_by_cc.
        OngoingOrderManager.getInstance().setOrder("G300", OrderType.TYPE_ON_GOING);
        openMainPage();
        Map<String, Object> closed = order("G300");
        closed.put("orderStatus", 4);
        service.finishOrderByCC(closed);

        OrderInfo handed = (OrderInfo) deliverStarted().getSerializableExtra("extra_order_finish_by_cc");
        assertEquals("G300", handed.orderId);
        assertEquals(4, handed.orderStatus);
        assertNotNull(dialogWith("Your order was closed by customer service."));
        assertNull(OngoingOrderManager.getInstance().getOrderId(OrderType.TYPE_ON_GOING));
    }

    @Test
    public void theDriversStateAndNoticeComeFromTheBackEnd() {
        BackEnd.put("driver/status", String.format(STATUS, 1));
        // Both calls return Rx streams, and toBlocking().single() waits for exactly one item.
        DriverStatus status = service.getDriverStatus().toBlocking().single();
        assertEquals("1001", status.driverId);
        assertEquals(1, status.workStatus);
        assertNotNull(service.getDriverInfo().toBlocking().single().title);
    }

    @Test
    public void theWorkStatusCheckFollowsTheBackEndUntilStopped() {
        BackEnd.put("driver/status", String.format(STATUS, 1));
        service.startCheckWorkStatus();
        // triggerActions runs the work due at time zero, the first status read, without moving the
        // clock.
        clock.triggerActions();
        idle();
        assertTrue(UserManager.getInstance().isWorkOn());

        BackEnd.put("driver/status", String.format(STATUS, 0));
        // After the answer flips to 0, advancing 30 seconds brings the next read and turns work
        // off.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        idle();
        assertFalse(UserManager.getInstance().isWorkOn());

        // After stopping, another 30 seconds with the answer back at 1 leaves work off, so no
        // further read took effect.
        service.stopCheckWorkStatus();
        BackEnd.put("driver/status", String.format(STATUS, 1));
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        idle();
        assertFalse(UserManager.getInstance().isWorkOn());
    }
}
