/*
 * Keeps a running service's foreground notification in step with the driver's state. Once attach
 * receives the service, it registers the notification channel on Android O and later, asks
 * OnRoadNotificationFactory for a UIStrategy and shows that strategy's notification. It then
 * subscribes to user, ongoing-order, network and driver-rest events. Each event rebuilds the
 * strategy the same way, except order status changes, which do so 1500 ms later on a main-thread
 * Handler. onServiceDestroy removes the subscriptions, drops pending delayed work and removes the
 * current strategy's notification, while a static helper separately puts a service in the
 * foreground with a bare notification.
 */
package com.meituan.qcs.onroad.service;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.net.state.NetStateListener;
import com.meituan.qcs.r.android.module.net.state.NetStateMonitor;
import com.meituan.qcs.r.android.module.net.state.NetType;
import com.meituan.qcs.r.driverrest.DriverRestListener;
import com.meituan.qcs.r.driverrest.DriverRestManager;
import com.meituan.qcs.r.module.order.going.OngoingOrder;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.listener.UserStateListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 前台通知策略
 *
 * @see UIStrategy
 */

public final class ServiceUIStrategy implements NetStateListener, DriverRestListener,
        OngoingOrderManager.OrderGoingListener, OnRoadService.OnRoadServiceListener, UserStateListener {
    private static final String TAG = "ServiceUIStrategy";
    /**
     * Shared by createChannel, which registers the channel, and startForegroundNotification, which
     * posts to it.
     */
    public static final String CHANNEL_ID = "com.meituan.qcs.r.android.service_on_road_channel";
    /**
     * Notification id handed to startForeground.
     */
    public static final int FOREGROUND_ID = 17;
    /**
     * Null until attach runs; createChannel and configStrategy both read it.
     */
    private Service service;
    /**
     * Latest strategy from the factory; it stays null when the factory returns null, and each
     * configStrategy call replaces it.
     */
    private UIStrategy strategy;

    public ServiceUIStrategy() {
        // When PatchProxy.isSupport reports a redirect for this method, accessDispatch runs in its
        // place and the body below is skipped; all methods here except refreshStrategy open with
        // the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85c6e99cc9d40cfed3fd91b85cdf3adb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85c6e99cc9d40cfed3fd91b85cdf3adb");
            return;
        }
        // Bound to the main looper, so the delayed refreshes posted by onOrderStatusChanged run on
        // the main thread whatever thread delivered the event.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Static bridge to the private configStrategy, used by the delayed Runnable in
     * onOrderStatusChanged.
     */
    public static void refreshStrategy(ServiceUIStrategy serviceUIStrategy) {
        serviceUIStrategy.configStrategy();
    }

    @Override
    public final void attach(Service service) {
        if (PatchProxy.isSupport(new Object[]{service}, this, changeQuickRedirect, false, "dde14faac81bccdd03d669d8b1205ce6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{service}, this, changeQuickRedirect, false, "dde14faac81bccdd03d669d8b1205ce6");
            return;
        }
        // Must be stored first, because createChannel calls getSystemService on this field and
        // configStrategy passes it to the factory.
        this.service = service;
        createChannel();
        configStrategy();
        // Listeners are added only after the first configStrategy, so a notification for the
        // current state is requested even if no event ever arrives.
        UserManager.getInstance().getStateNotifier().addListener(this);
        OngoingOrderManager.getInstance().addListener(this, OrderType.TYPE_ON_GOING);

        NetStateMonitor.getInstance().addListener(this);
        DriverRestManager.getInstance().addListener(this);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0fad67dcd2a48ae960fcbd19fc0f05b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0fad67dcd2a48ae960fcbd19fc0f05b1");
            return;
        }
        // Notification channels exist only from API 26; on older versions nothing is registered
        // and NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "QCS OnRoadService", NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService can return null, in which case no channel is created and no error
            // is raised.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    @Override
    public final void onServiceDestroy(Service service) {
        if (PatchProxy.isSupport(new Object[]{service}, this, changeQuickRedirect, false, "50e660c1c732ed937754d463624233a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{service}, this, changeQuickRedirect, false, "50e660c1c732ed937754d463624233a8");
            return;
        }
        // Mirrors the four registrations in attach, with the same OrderType for the order
        // listener.
        UserManager.getInstance().getStateNotifier().removeListener(this);
        OngoingOrderManager.getInstance().removeListener(this, OrderType.TYPE_ON_GOING);
        NetStateMonitor.getInstance().removeListener(this);
        DriverRestManager.getInstance().removeListener(this);
        // A null token clears every pending callback and message, so a delayed refresh from
        // onOrderStatusChanged cannot run configStrategy after destruction.
        handler.removeCallbacksAndMessages(null);
        // Null when the factory last returned null; only the most recent strategy's notification
        // is removed, using the service passed to this call.
        if (strategy != null) {
            strategy.removeNotification(service);
        }
    }

    @Override
    public final void onWorkStatusChanged(boolean isWorking) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isWorking ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "03d1936ec0f251c5d97d3a703aa90aba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isWorking ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "03d1936ec0f251c5d97d3a703aa90aba");
            return;
        }
        // Like the other callbacks except onOrderStatusChanged, this rebuilds the strategy at
        // once, on the thread that delivered the event.
        configStrategy();
    }

    @Override
    public final void onOrderAdded(@NonNull OngoingOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "c3be5d443ca0fbca17f5b41e29304dec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "c3be5d443ca0fbca17f5b41e29304dec");
            return;
        }
        configStrategy();
    }

    @Override
    public final void onOrderUpdated(@NonNull OngoingOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "b69c897396bad95b89ed9db4ca6ac5af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "b69c897396bad95b89ed9db4ca6ac5af");
            return;
        }
        configStrategy();
    }

    @Override
    public final void onOrderStatusChanged(@NonNull OngoingOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "1313afdfe9d020e2edc6f47d4afa1c0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "1313afdfe9d020e2edc6f47d4afa1c0a");
            return;
        }
        // The passed order is not used; the unfinished order is read again 1500 ms later. Each
        // call posts its own Runnable and none is cancelled before the service is destroyed, so
        // bursts of changes cause one refresh each.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3852988600ccc5d9929e1f94114543a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3852988600ccc5d9929e1f94114543a");
                    return;
                }
                // The unfinished on-going order is looked up when the Runnable runs, so the log
                // shows the state after the delay, not the order passed to the callback.
                Logger.d(TAG, "unFinishedOrder:" + OngoingOrderManager.getInstance().getUnFinishedOrder(OrderType.TYPE_ON_GOING));
                refreshStrategy(ServiceUIStrategy.this);
            }
        }, 1500);
    }

    @Override
    public final void onUserChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8cf0dc3f4249980062876a64497ddb6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8cf0dc3f4249980062876a64497ddb6b");
            return;
        }
        configStrategy();
    }

    @Override
    public final void onNetAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f320f55d83cddf3badb360c28e2bc6f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f320f55d83cddf3badb360c28e2bc6f7");
            return;
        }
        configStrategy();
    }

    @Override
    public final void onNetTypeChanged(NetType netType) {
        if (PatchProxy.isSupport(new Object[]{netType}, this, changeQuickRedirect, false, "bf17fdd40672bc4dd4996c547bbbcd34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{netType}, this, changeQuickRedirect, false, "bf17fdd40672bc4dd4996c547bbbcd34");
            return;
        }
        configStrategy();
    }

    @Override
    public final void onConfigChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8538ba52b974dae9bd6ba2cc4c91438", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8538ba52b974dae9bd6ba2cc4c91438");
            return;
        }
        configStrategy();
    }

    private void configStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e796e4dddd5443d90ebfdf11fc107b88", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e796e4dddd5443d90ebfdf11fc107b88");
            return;
        }
        // The factory picks the strategy from the service alone; the previous reference is
        // overwritten without removing its notification.
        strategy = OnRoadNotificationFactory.getStrategy(service);
        if (strategy != null) {
            // showNotification runs on every reconfiguration, not only the first.
            strategy.showNotification(service);
        } else {
            // The failure is only logged and strategy stays null until a later event supplies one.
            CarrierLogger.log("qcs_r", "configStrategy error", "");
        }
    }

    /**
     * Created in the constructor and used only for the delayed order-status refreshes.
     */
    private Handler handler;

    /**
     * Independent of any instance: it can run before attach, but it posts to CHANNEL_ID, which
     * createChannel registers on API 26 and later.
     */
    public static void startForegroundNotification(Service service) {
        if (PatchProxy.isSupport(new Object[]{service}, null, changeQuickRedirect, true, "0d1eeb21cd94f354de46cc77c1815527", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{service}, null, changeQuickRedirect, true, "0d1eeb21cd94f354de46cc77c1815527");
            return;
        }
        // The config may be absent from ServiceLocator; then no small icon is set on the builder.
        OnRoadServiceConfig config = ServiceLocator.get(OnRoadServiceConfig.class);
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service,
                    CHANNEL_ID)
                    .setContentTitle("")
                    .setContentText("")
                    .setPriority(NotificationCompat.PRIORITY_MIN);
            if (config != null) {
                builder.setSmallIcon(config.getSmallIcon());
            }
            // Any exception from building the notification or entering the foreground is caught
            // below and logged, so callers never see it.
            service.startForeground(FOREGROUND_ID, builder.build());
        } catch (Exception e) {
            Logger.e(TAG, "fake foreground", e);
        }
    }

    /**
     * Static field passed to every PatchProxy guard above, which uses it to decide whether to
     * redirect a call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
