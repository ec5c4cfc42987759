/*
 * Chooses and caches the foreground-notification behaviour of the on-road service from network
 * connectivity, any ongoing order, the driver's duty and rest flags, and the Android version.
 * getStrategy maps that state to a type number from 1 to 6, getStrategyByType turns the number
 * into a lazily created instance held in strategyCache, and the caller then calls showNotification
 * or removeNotification with its Service. Five of the six strategies extend BaseStrategy, which
 * builds one notification from the subclass's id, priority, text and tap intent and then promotes
 * the service to the foreground; StoppedStrategy only drops the foreground state. Many methods and
 * constructors first ask PatchProxy.isSupport whether to hand the call to
 * PatchProxy.accessDispatch, and run their own body only when it answers false.
 */
package com.meituan.qcs.onroad.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.meituan.android.time.ServerTimeSync;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.net.state.NetStateMonitor;
import com.meituan.qcs.r.driverrest.DriverRestManager;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.onroad.api.IOnRoadRouter;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class OnRoadNotificationFactory {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Type numbers 1 to 6, matching the literal values that getStrategy produces and
     * getStrategyByType switches on.
     */
    private static final int STRATEGY_IDLE = 5;
    private static final int STRATEGY_LISTENING = 4;
    private static final int STRATEGY_OFFLINE = 1;
    private static final int STRATEGY_RUNNING = 3;
    private static final int STRATEGY_STOPPED = 6;
    private static final int STRATEGY_TRIP = 2;
    /**
     * Resolved once, when the class is initialised, and shared by every strategy whose tap intent
     * opens the main activity.
     */
    private static IMainActivityRouter mainActivityRouter = ServiceLocator.getService(IMainActivityRouter.class);
    /**
     * Holds at most one instance per type number, so each strategy is created on first request and
     * reused afterwards; fields such as service therefore carry over from one call to the next.
     */
    private static Map<Integer, UIStrategy> strategyCache = new HashMap<>();

    /**
     * Shared notification builder: subclasses supply only the notification id, priority, text and
     * tap intent, and showNotification assembles and posts them.
     */
    abstract static class BaseStrategy implements UIStrategy {
        private static final String TAG = "StrategyAdapter";
        public static ChangeQuickRedirect quickRedirect;
        /**
         * Written by showNotification on every call; getAppName, getPrimaryColor and
         * getContentIntent read it, so none of them may be called before showNotification has run
         * at least once.
         */
        protected Service service;
        /**
         * Stays null when the constructor body is diverted to PatchProxy; showNotification then
         * builds the notification without a small icon.
         */
        private OnRoadServiceConfig config;

        public abstract int getNotificationId();

        public abstract int getPriority();

        public abstract String getContentText();

        public abstract Intent getContentIntent();

        private BaseStrategy() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "18faa9e1d47d8c86dcd5b56ebcc47f8b", 4611686018427387904L)) {
                this.config = ServiceLocator.getService(OnRoadServiceConfig.class);
                return;
            }
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "18faa9e1d47d8c86dcd5b56ebcc47f8b");
        }

        public final String getAppName() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "87e119a2abf7d74dd8d2247dfbf62f57", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "87e119a2abf7d74dd8d2247dfbf62f57");
            }
            return this.service.getString(R.string.app_name);
        }

        public final int getPrimaryColor() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b72dddeadd07b59c354d2cae4fae158d", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b72dddeadd07b59c354d2cae4fae158d");
            }
            return this.service.getResources().getColor(R.color.colorPrimary);
        }

        @Override
        public final void showNotification(Service service2) {
            Object[] objArr = {service2};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a85802e80736ed85c0369ebe59e3ae0e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a85802e80736ed85c0369ebe59e3ae0e");
                return;
            }
            // Must come before the builder chain, because getAppName, getPrimaryColor and the
            // subclass getContentIntent all read this.service and the instance may still hold an
            // older service from a previous call.
            this.service = service2;
            // The priorities the subclasses return, -1 and 1, are NotificationCompat's
            // PRIORITY_LOW and PRIORITY_HIGH.
            NotificationCompat.Builder color = new NotificationCompat.Builder(service2, "com.meituan.qcs.r.android.service_on_road_channel").setContentTitle(getAppName()).setContentText(getContentText()).setPriority(getPriority()).setColor(getPrimaryColor());
            if (this.config != null) {
                color.setSmallIcon(this.config.getSmallIcon());
            }
            Intent contentIntent = getContentIntent();
            if (contentIntent != null) {
                // The request code is the server-synchronised time in whole seconds cast to int,
                // e.g. 123,456 ms gives 123; 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so a
                // matching existing PendingIntent keeps its identity but receives the new intent's
                // extras. A null intent leaves the notification without a tap action.
                color.setContentIntent(PendingIntent.getActivity(service2, (int) (ServerTimeSync.currentTimeMillis() / 1000), contentIntent, 134217728));
            }
            // Any exception from building the notification or from startForeground is logged here
            // and not rethrown, so the caller gets no sign of failure.
            try {
                CarrierLogger.log("qcs_r", "onRoadService", "startForeground Service");
                Notification notification = color.build();
                service2.startForeground(getNotificationId(), notification);
                if (Build.VERSION.SDK_INT >= 26) {
                    // Reports whether the service went to foreground within 5 seconds of its start
                    long currentTimeMillis = System.currentTimeMillis() - OnRoadService.startTime;
                    // The elapsed time uses the device clock, not the server time used above; e.g.
                    // 6,200 ms logs foreground_start_timeout and returns, while 3,100 ms logs
                    // foreground_start_intime.
                    if (currentTimeMillis >= 5000) {
                        CarrierLogger.log("qcs_r", "foreground_start_timeout", "duration:" + currentTimeMillis);
                        return;
                    }
                    CarrierLogger.log("qcs_r", "foreground_start_intime", "duration:" + currentTimeMillis);
                }
            } catch (Exception e) {
                Logger.e(TAG, "abstract notification error", e);
            }
        }

        @Override
        public final void removeNotification(Service service2) {
            Object[] objArr = {service2};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1893d17c28755bf9abc2b01abd12faac", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1893d17c28755bf9abc2b01abd12faac");
                return;
            }
            // The helper runs before stopForeground(true), which then ends the foreground state
            // and removes the notification that was shown with it.
            ServiceUIStrategy.startForegroundNotification(service2);
            service2.stopForeground(true);
        }
    }

    /**
     * Chosen when the network is up, there is no ongoing order, the driver is off duty and the
     * device runs API 26 or later; it is the only strategy with low priority and it opens the main
     * activity when tapped.
     */
    static final class IdleStrategy extends BaseStrategy {
        public static ChangeQuickRedirect quickRedirect6;
        public static final int NOTIFICATION_ID = 17;

        @Override
        public final int getPriority() {
            return -1;
        }

        /**
         * The subclass constructors differ from the base one in that a diverted call does not
         * return early, but they have no further body to skip.
         */
        private IdleStrategy() {
            super();
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect6;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6db8087569391ad95b470755da31485f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6db8087569391ad95b470755da31485f");
            }
        }

        @Override
        public final int getNotificationId() {
            return NOTIFICATION_ID;
        }

        @Override
        public final Intent getContentIntent() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect6;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "23b7131fbbcebd88bc7929079292ca84", 4611686018427387904L)) {
                return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "23b7131fbbcebd88bc7929079292ca84");
            }
            return OnRoadNotificationFactory.getMainActivityRouter().getMainActivityIntent(this.service);
        }

        @Override
        public final String getContentText() {
            return "点击出车 开始听单";
        }
    }

    /**
     * Chosen when the network is up, there is no ongoing order, and the driver is on duty but not
     * resting.
     */
    static final class ListeningStrategy extends BaseStrategy {
        public static ChangeQuickRedirect quickRedirect7;
        public static final int NOTIFICATION_ID = 16;

        private ListeningStrategy() {
            super();
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect7;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "410bd2cba02c43c29bce09f297db82d9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "410bd2cba02c43c29bce09f297db82d9");
            }
        }

        @Override
        public final int getNotificationId() {
            return 16;
        }

        @Override
        public final int getPriority() {
            return 1;
        }

        @Override
        public final Intent getContentIntent() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect7;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9dc489126d5d0936b1080c017081e77f", 4611686018427387904L)) {
                return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9dc489126d5d0936b1080c017081e77f");
            }
            return OnRoadNotificationFactory.getMainActivityRouter().getMainActivityIntent(this.service);
        }

        @Override
        public final String getContentText() {
            return "听单中 订单马上就来";
        }
    }

    /**
     * Chosen whenever the network is disconnected, ahead of every order, duty and rest check in
     * getStrategy.
     */
    static final class OfflineStrategy extends BaseStrategy {
        public static ChangeQuickRedirect quickRedirect4;
        public static final int NOTIFICATION_ID = 19;

        private OfflineStrategy() {
            super();
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect4;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "09ca6d2cdcaebdc2467083854261c10d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "09ca6d2cdcaebdc2467083854261c10d");
            }
        }

        @Override
        public final int getNotificationId() {
            return 19;
        }

        @Override
        public final int getPriority() {
            return 1;
        }

        @Override
        public final Intent getContentIntent() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect4;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "92402dc0c04f92da503f2fd0c8f121e4", 4611686018427387904L)) {
                return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "92402dc0c04f92da503f2fd0c8f121e4");
            }
            return OnRoadNotificationFactory.getMainActivityRouter().getMainActivityIntent(this.service);
        }

        @Override
        public final String getContentText() {
            return "已掉线 重连中";
        }
    }

    /**
     * Chosen when the network is up, there is no ongoing order, the driver is on duty and
     * DriverRestManager reports resting.
     */
    static final class RunningStrategy extends BaseStrategy {
        public static ChangeQuickRedirect quickRedirect3;
        public static final int NOTIFICATION_ID = 20;

        private RunningStrategy() {
            super();
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect3;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bcebbb9973bf9136b7d7dc0b7ad0dba4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bcebbb9973bf9136b7d7dc0b7ad0dba4");
            }
        }

        @Override
        public final int getNotificationId() {
            return NOTIFICATION_ID;
        }

        @Override
        public final int getPriority() {
            return 1;
        }

        @Override
        public final Intent getContentIntent() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect3;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a31207d9c319f0d1877b07360a4163b7", 4611686018427387904L)) {
                return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a31207d9c319f0d1877b07360a4163b7");
            }
            return OnRoadNotificationFactory.getMainActivityRouter().getMainActivityIntent(this.service);
        }

        @Override
        public final String getContentText() {
            return "服务运行中";
        }
    }

    /**
     * Chosen for an off-duty driver below API 26; it does not extend BaseStrategy, so it posts no
     * notification and keeps no service or config.
     */
    static final class StoppedStrategy implements UIStrategy {
        public static ChangeQuickRedirect quickRedirect;

        private StoppedStrategy() {
        }

        @Override
        public final void showNotification(Service service) {
            Object[] objArr = {service};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "53776a31af4d4860219407c5268a5b05", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "53776a31af4d4860219407c5268a5b05");
                return;
            }
            // stopForeground(true) ends the foreground state and also removes its notification.
            service.stopForeground(true);
        }

        /**
         * Nothing happens here unless PatchProxy takes the call.
         */
        @Override
        public final void removeNotification(Service service) {
            Object[] objArr = {service};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b4d295d2e4ab7a0fdfcb378b1ebc2cf0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b4d295d2e4ab7a0fdfcb378b1ebc2cf0");
            }
        }
    }

    /**
     * Chosen whenever the network is up and an ongoing order exists, whatever the duty or rest
     * state; tapping opens the on-road screen for that order instead of the main activity.
     */
    static final class TripStrategy extends BaseStrategy {
        public static ChangeQuickRedirect quickRedirect5;
        public static final int NOTIFICATION_ID = 18;
        /**
         * Set only when the constructor body runs; getContentIntent depends on it.
         */
        private IOnRoadRouter onRoadRouter;

        private TripStrategy() {
            super();
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect5;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "626b9a9df35aa34df04b52610cf385f5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "626b9a9df35aa34df04b52610cf385f5");
                return;
            }
            this.onRoadRouter = ServiceLocator.getService(IOnRoadRouter.class);
        }

        @Override
        public final int getNotificationId() {
            return NOTIFICATION_ID;
        }

        @Override
        public final int getPriority() {
            return 1;
        }

        @Override
        public final Intent getContentIntent() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect5;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ccc650a3b1d53643bb114110ab52a46b", 4611686018427387904L)) {
                return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ccc650a3b1d53643bb114110ab52a46b");
            }
            // The order is read again on every showNotification, so the tap target follows
            // whichever ongoing order exists at that moment, not the order present when the
            // strategy was cached.
            return this.onRoadRouter.getOnRoadIntent(this.service, OngoingOrderManager.getInstance().getOrder(OrderType.TYPE_ON_GOING));
        }

        @Override
        public final String getContentText() {
            return "行程中 请您注意安全";
        }
    }

    /**
     * Gives the nested strategies access to the router resolved at class initialisation.
     */
    public static IMainActivityRouter getMainActivityRouter() {
        return mainActivityRouter;
    }

    // Picks the notification strategy from network, order, duty and rest state
    public static UIStrategy getStrategy(Context context) {
        int i;
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b57d5b6df530061307aeb58d935f7a30", 4611686018427387904L)) {
            // The checks run in a fixed order and the first match wins: e.g. connected with an
            // ongoing order gives 2 even when off duty; connected, no order, on duty and resting
            // gives 3; connected, no order and off duty on API 25 gives 6.
            if (!NetStateMonitor.isNetworkConnected(context)) {
                i = 1;
            } else if (OngoingOrderManager.getInstance().hasOrder(OrderType.TYPE_ON_GOING)) {
                i = 2;
            } else if (UserManager.getInstance().getUser().isOnDuty()) {
                i = DriverRestManager.getInstance().resting ? 3 : 4;
            } else if (isOreoOrAbove()) {
                i = 5;
            } else {
                i = 6;
            }
            return getStrategyByType(i);
        }
        return (UIStrategy) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b57d5b6df530061307aeb58d935f7a30");
    }

    /**
     * The int key is boxed for the map lookup; a cached instance is returned as is, without
     * checking the current state again.
     */
    private static UIStrategy getStrategyByType(int i) {
        Object[] objArr = {i};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3cc0af30c929b254d6c54bf5c6b18131", 4611686018427387904L)) {
            return (UIStrategy) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3cc0af30c929b254d6c54bf5c6b18131");
        }
        UIStrategy uIStrategy = strategyCache.get(i);
        // Any number outside 1 to 6 matches no branch, so uIStrategy stays null and the method
        // returns null.
        if (uIStrategy == null) {
            if (i == 1) {
                uIStrategy = new OfflineStrategy();
            } else if (i == 2) {
                uIStrategy = new TripStrategy();
            } else if (i == 3) {
                uIStrategy = new RunningStrategy();
            } else if (i == 4) {
                uIStrategy = new ListeningStrategy();
            } else if (i == 5) {
                uIStrategy = new IdleStrategy();
            } else if (i == 6) {
                uIStrategy = new StoppedStrategy();
            }
            // Keeps null out of the cache, so an unknown number is looked up again on every call
            // rather than being stored.
            if (uIStrategy != null) {
                strategyCache.put(i, uIStrategy);
            }
        }
        return uIStrategy;
    }

    /**
     * API level 26 is Android 8.0.
     */
    private static boolean isOreoOrAbove() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
