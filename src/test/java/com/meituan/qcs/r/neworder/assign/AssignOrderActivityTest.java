/*
 * Opens the assigned-order page through IAssignOrderRouter for the fixed order A100, which starts
 * at 39.91, 116.40. The tests check the planned route, the countdown text on the accept button and
 * where the page goes next. Time moves by idling the main looper in whole seconds, so the
 * countdown can be stepped one label at a time. The on-going order in OngoingOrderManager is
 * cleared before and after each test, because acceptance stores the order there and the tests read
 * it back.
 */
package com.meituan.qcs.r.neworder.assign;

import static com.meituan.qcs.rider.location.LocatingApplication.deviceFix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.NaviBase;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.onroad.bill.CheckBillActivity;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.navigation.fragment.NaviMapFragment;
import com.meituan.qcs.r.neworder.R;
import com.meituan.qcs.r.neworder.api.IAssignOrderRouter;
import com.meituan.qcs.rider.location.LocatingApplication;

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
 * The page of an order the back end assigned: opened through the registered IAssignOrderRouter,
 * it shows the order and plans the way to its start point; accepted (stand-in back end
 * driver/order/accept) the order goes into service, and when the countdown (5 s by default) runs
 * out the order is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocatingApplication.class)
public class AssignOrderActivityTest {

    /**
     * The application context used to build the router intent.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // Clears any on-going order, so a null read at the end reflects this test alone.
        OngoingOrderManager.getInstance().clearOrder(OrderType.TYPE_ON_GOING);
    }

    @After
    public void tearDown() {
        OngoingOrderManager.getInstance().clearOrder(OrderType.TYPE_ON_GOING);
        RxJavaHooks.reset();
        BackEnd.reset();
    }

    private AssignOrderActivity open() {
        AcceptableOrder order = new AcceptableOrder();
        order.orderId = "A100";
        order.orderType = "1";
        order.startLat = 39.91;
        order.startLng = 116.40;
        Intent intent = ServiceLocator.getService(IAssignOrderRouter.class).getAssignOrderIntent(app, order, false);
        // setup() runs the lifecycle up to resume; the countdown label "Accept (5s)" is already
        // set without an idle.
        return Robolectric.buildActivity(AssignOrderActivity.class, intent).setup().get();
    }

    /**
     * Moves main-looper time ahead by whole seconds; idleFor(0) runs only the work already due.
     */
    private static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Button accept(FragmentActivity page) {
        return page.findViewById(R.id.btn_accept);
    }

    @Test
    public void theScreenShowsTheAssignedOrderAndPlansTheWayToItsStartPoint() {
        // Gives the device a location near the start point before the page opens, so the route
        // planning has an origin.
        deviceFix(39.90, 116.39, 30f);

        AssignOrderActivity page = open();
        assertEquals("Order A100", ((TextView) page.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals("Accept (5s)", accept(page).getText().toString());
        NaviBase navigator = ((NaviMapFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_map_assign)).getNaviView().getNavigator();
        assertTrue(navigator.isStarted());
        assertEquals(new LatLng(39.91, 116.40), navigator.getCurrentRoute().routePoints.get(0));
        // Exactly one card is added to the navigation card container.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.neworder_navi_card)).getChildCount());
    }

    @Test
    public void acceptedTheOrderGoesIntoServiceAndItsOnRoadPageOpens() {
        AssignOrderActivity page = open();
        accept(page).performClick();
        // A zero-length idle is enough because the accept reply is handled inline.
        idleFor(0);

        assertEquals("A100", OngoingOrderManager.getInstance().getOrderId(OrderType.TYPE_ON_GOING));
        Intent onRoad = shadowOf(page).getNextStartedActivity();
        assertEquals("com.meituan.qcs.r.module.onroad.ui.detail.OnRoadOrderDetailActivity", onRoad.getComponent().getClassName());
        assertEquals("A100", onRoad.getStringExtra(CheckBillActivity.ORDER_ID_EXTRA));
        assertTrue(page.isFinishing());
    }

    @Test
    public void whenTheCountdownRunsOutTheOrderIsDropped() {
        AssignOrderActivity page = open();
        // After 4 of the 5 seconds the label reads 1s and the page is still open; one more second
        // brings the count to zero.
        idleFor(4);
        assertEquals("Accept (1s)", accept(page).getText().toString());
        assertFalse(page.isFinishing());

        idleFor(1);
        assertTrue(page.isFinishing());
        assertNull(OngoingOrderManager.getInstance().getOrderId(OrderType.TYPE_ON_GOING));
        // Running out starts no other page and leaves no on-going order.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aRefusalOfTheBackEndIsShownAndTheCountdownGoesOn() {
        // A non-zero code refuses the accept, and its msg becomes the toast text.
        BackEnd.put("driver/order/accept", "{\"code\": 3001, \"msg\": \"The order was taken by another driver\", \"data\": null}");
        AssignOrderActivity page = open();
        // Two seconds pass first, so after the refusal the count goes on from 3 and ends the page
        // 3 seconds later, 5 in total.
        idleFor(2);
        accept(page).performClick();
        idleFor(0);

        assertEquals("The order was taken by another driver", ShadowToast.getTextOfLatestToast());
        assertNull(OngoingOrderManager.getInstance().getOrderId(OrderType.TYPE_ON_GOING));
        assertFalse(page.isFinishing());
        // The button is enabled again, so another accept can be tried before time runs out.
        assertTrue(accept(page).isEnabled());
        idleFor(3);
        assertTrue(page.isFinishing());
    }
}
