/*
 * Drives the on-road service under Robolectric as the main page would: it is started through the
 * registry's IOnroadServiceInterface and built from the captured start intent. Its foreground
 * notification is then read after each change to shared singleton state: the duty flag, the rest
 * flag, the ongoing order and the network. The notification id marks the state the service chose:
 * 16 listening, 17 idle off duty, 18 on a trip, 19 offline, 20 running while resting. Because
 * those singletons outlive a test, tearDown puts back a paid order, off duty and not resting.
 */
package com.meituan.qcs.onroad.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.net.state.NetStateMonitor;
import com.meituan.qcs.r.android.module.net.state.NetType;
import com.meituan.qcs.r.driverrest.DriverRestManager;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.onroad.bill.CheckBillActivity;
import com.meituan.qcs.r.module.order.going.OngoingOrder;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.service.api.IOnroadServiceInterface;
import com.meituan.qcs.r.user.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

import java.time.Duration;

/**
 * The on-road service, started by the main page through the registry, keeps a foreground
 * notification that tells the driver's state.
 */
@RunWith(RobolectricTestRunner.class)
public class OnRoadServiceTest {

    @After
    public void tearDown() {
        // A PAYED order is the finished state, so the next test does not start with a trip on the
        // road.
        OngoingOrderManager.getInstance().putOrder(new OngoingOrder("done", OrderStatus.PAYED), OrderType.TYPE_ON_GOING);
        UserManager.getInstance().setOnDuty(false);
        DriverRestManager.getInstance().setResting(false);
    }

    /**
     * create() runs onCreate, and the first foreground notification must already be posted when
     * this returns, because callers read it straight away.
     */
    private static ServiceController<OnRoadService> startThroughRegistry() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.getService(IOnroadServiceInterface.class).startOnroadService(app);
        // Pops the intent the registry call sent. Null here means nothing was started, and the
        // next line would then throw.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OnRoadService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(OnRoadService.class, started).create();
    }

    /**
     * Reads the content text through the shadow of the latest foreground notification, so it
     * throws if none has been posted yet.
     */
    private static String text(ShadowService service) {
        return shadowOf(service.getLastForegroundNotification()).getContentText().toString();
    }

    @Test
    public void notificationFollowsDutyOrderAndNetworkAndGoesWithTheService() {
        // Duty is set before the service exists, so its first notification is the listening one
        // (16) and not the off-duty idle one (17).
        UserManager.getInstance().setOnDuty(true);
        ServiceController<OnRoadService> controller = startThroughRegistry();
        ShadowService service = shadowOf(controller.get());
        assertEquals(16, service.getLastForegroundNotificationId());
        assertEquals("听单中 订单马上就来", text(service));
        Notification notification = service.getLastForegroundNotification();
        // small icon from the app's OnRoadServiceConfig, found under the key the code looks up
        assertNotNull(notification.getSmallIcon());
        // The notification must carry the channel id that ServiceUIStrategy declares.
        assertEquals(ServiceUIStrategy.CHANNEL_ID, notification.getChannelId());

        // an order on the road: trip notification, tapping it opens the order's page
        OngoingOrderManager.getInstance().putOrder(new OngoingOrder("o7", OrderStatus.CHECKING_BILL), OrderType.TYPE_ON_GOING);
        // No looper idling is needed here: putOrder with an on-road status changes the
        // notification before it returns.
        assertEquals(18, service.getLastForegroundNotificationId());
        assertEquals("行程中 请您注意安全", text(service));
        Intent tap = shadowOf(service.getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(CheckBillActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("o7", tap.getStringExtra(CheckBillActivity.ORDER_ID_EXTRA));

        // the network goes: offline; it comes back: the trip again
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = cm.getActiveNetworkInfo();
        // Clears both the connectivity manager's active network and fires the monitor's callback,
        // so whatever the service reads on the event agrees with it.
        shadowOf(cm).setActiveNetworkInfo(null);
        NetStateMonitor.getInstance().notifyNetTypeChanged(NetType.UNKNOW);
        assertEquals(19, service.getLastForegroundNotificationId());
        shadowOf(cm).setActiveNetworkInfo(active);
        NetStateMonitor.getInstance().notifyNetAvailable();
        // The restored network brings back the trip notification (18) and not the listening one,
        // because the order is still CHECKING_BILL.
        assertEquals(18, service.getLastForegroundNotificationId());

        // the passenger paid: the status change is re-read 1.5 s later, back to listening
        OngoingOrderManager.getInstance().putOrder(new OngoingOrder("o7", OrderStatus.PAYED), OrderType.TYPE_ON_GOING);
        // Unlike the earlier put, PAYED is not applied at once: the id stays 18 until the main
        // looper has run the full 1500 ms.
        assertEquals(18, service.getLastForegroundNotificationId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(16, service.getLastForegroundNotificationId());
        Intent main = shadowOf(service.getLastForegroundNotification().contentIntent).getSavedIntent();
        // Tapping the listening notification opens the main page, named here by class name string.
        assertEquals("com.meituan.qcs.r.module.homepage.mainpage.MainActivity", main.getComponent().getClassName());

        // the main page stops the service: out of the foreground, notification removed
        ServiceLocator.getService(IOnroadServiceInterface.class).stopOnroadService(RuntimeEnvironment.getApplication());
        // stopOnroadService only sends a stop request. The service object lives on until
        // controller.destroy(), so the order put in between reaches a still-live service.
        assertEquals(OnRoadService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        OngoingOrderManager.getInstance().putOrder(new OngoingOrder("o7", OrderStatus.CHECKING_BILL), OrderType.TYPE_ON_GOING);
        controller.destroy();
        assertTrue(service.isForegroundStopped());
        // True only if stopForeground was asked to remove the notification as well.
        assertTrue(service.getNotificationShouldRemoved());

        // the gone service stays out of the foreground: no refresh still pending, no rest change
        DriverRestManager.getInstance().setResting(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(service.isForegroundStopped());
    }

    @Test
    public void restingDriverGetsRunningAndOffDutyDriverIdle() {
        UserManager.getInstance().setOnDuty(true);
        DriverRestManager.getInstance().setResting(true);
        ShadowService service = shadowOf(startThroughRegistry().get());
        // Resting takes precedence over duty: the driver is on duty, yet the id is 20 with the
        // running text.
        assertEquals(20, service.getLastForegroundNotificationId());
        assertEquals("服务运行中", text(service));

        DriverRestManager.getInstance().setResting(false);
        // Ending rest while on duty goes straight back to listening (16), with no delay.
        assertEquals(16, service.getLastForegroundNotificationId());

        // off duty on API 26+: the idle notification, priority low
        UserManager.getInstance().setOnDuty(false);
        assertEquals(17, service.getLastForegroundNotificationId());
        assertEquals("点击出车 开始听单", text(service));
        assertEquals(NotificationCompat.PRIORITY_LOW, service.getLastForegroundNotification().priority);
    }
}
