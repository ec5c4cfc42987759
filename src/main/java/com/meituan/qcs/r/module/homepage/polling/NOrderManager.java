/*
 * Singleton that decides when the native assign-order poller runs and shows the orders it finds.
 * If the home-page order config is absent or reports the dart order center, no puller is created
 * and no listeners are registered, so startWork and stopWork only log. Otherwise it owns an
 * AssignOrderPuller with itself as callback and listens to ongoing-order and user-state events. An
 * added ongoing order, logout or going off work stops polling. A cancelled or finished order, a
 * removed order, login or going on work call startWork, which polls only while at work with no
 * ongoing order. Each order found is shown through MainActivity.showNewOrder unless the user is
 * logged out or it matches the ongoing order.
 */
package com.meituan.qcs.r.module.homepage.polling;

import android.support.annotation.NonNull;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.homepage.HomePageConfigHolder;
import com.meituan.qcs.r.module.homepage.IHomePageConfig;
import com.meituan.qcs.r.module.homepage.mainpage.MainActivity;
import com.meituan.qcs.r.module.order.going.OngoingOrder;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.listener.UserStateListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 新单管理器
 *
 */
public final class NOrderManager implements AssignOrderPuller.OrderCallback, OngoingOrderManager.OrderGoingListener {

    public static ChangeQuickRedirect redirect;

    private static final String LOG_TAG = "NOrderManager";

    /**
     * Null in dart-order-center mode; every use is null-checked.
     */
    private AssignOrderPuller orderPuller;

    @NonNull
    private OngoingOrderManager goingOrderManager;
    /**
     * Static entry point that forwards to the package-private stopWork.
     */
    public static void stopWorkOf(NOrderManager nOrderManager) {
        nOrderManager.stopWork();
    }
    private NOrderManager() {
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, "d909e7f45a0a70f1e7a22dca84b61df6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "d909e7f45a0a70f1e7a22dca84b61df6");
            return;
        }
        goingOrderManager = OngoingOrderManager.getInstance();
        //配置存在且为false时 使用本地轮询获取订单
        IHomePageConfig.OrderConfig callBack = HomePageConfigHolder.getInstance().getOrderConfig();
        // Native polling is chosen only when the config exists and isDartOrderCenter returns
        // false.
        if (callBack == null || callBack.isDartOrderCenter()) {
            Logger.info(LOG_TAG, "new_order_from_poll by dart order center");
        }else{
            this.orderPuller = new AssignOrderPuller(this);
            // Listeners are registered only in native mode, so in dart mode ongoing-order and user
            // events never reach this object.
            registerListeners();
            Logger.info(LOG_TAG, "new_order_from_poll by native order center");
        }

    }

    /**
     * The instance is built on first access through SingletonHolder, so the config is read at that
     * moment, not at class load of this class.
     */
    public static NOrderManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Called once from the constructor; each add call registers a separate listener object.
     */
    private void registerListeners() {

        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, "52bd5cde84f0918386e1beb7ae047d68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "52bd5cde84f0918386e1beb7ae047d68");
            return;
        }
        // 进行中订单状态监听
        goingOrderManager.addListener(this, OrderType.TYPE_ON_GOING);
        // 退出登录时停止新单监听
        UserManager.getInstance().getUserCenter().addListener(new UserStateListener.Adapter() {
            @Override
            public void onLogout() {
                // Logout stops polling but does not start it again by itself; the login listener
                // below does that.
                stopWork();

            }
        });
        // 登录后开启新单监听
        UserManager.getInstance().getUserCenter().addListener(new UserStateListener.Adapter() {
            @Override
            public void onLogin() {
                // startWork still checks the work status and ongoing order, so login alone does
                // not guarantee polling.
                startWork();
            }
        });

        // 收工状态监听
        UserManager.getInstance().getUserCenter().addListener((UserStateListener) isAtWork -> onWorkStatusChanged(isAtWork));
    }

    /**
     * Fired by the work-status listener; going on work tries startWork, going off work always
     * stops.
     */
    private void onWorkStatusChanged(boolean isAtWork) {

        if (redirect != null && PatchProxy.isSupport(new Object[]{isAtWork ? (byte) 1 : (byte) 0}, this, redirect, false, "d7cf6c2ec74867e03432fe5ffd41ec59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{isAtWork ? (byte) 1 : (byte) 0}, this, redirect, false, "d7cf6c2ec74867e03432fe5ffd41ec59");
            return;
        }
        if (isAtWork) {
            startWork();
        } else {
            Logger.debug(LOG_TAG, "try_stop_work -- work status is off ");
            stopWork();
        }
        Logger.debug(LOG_TAG, "work status changed:" + isAtWork);
    }

    @Override
    public final void onOrderAdded(@NonNull OngoingOrder order) {

        if (redirect != null && PatchProxy.isSupport(new Object[]{order}, this, redirect, false, "fb2ade44d86860358fbf1f2485f76d45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, redirect, false, "fb2ade44d86860358fbf1f2485f76d45");
            return;
        }
        // An ongoing order exists now, so new-order polling pauses until that order is cancelled,
        // finished or removed.
        stopWork();

    }

    @Override
    public final void onOrderChanged(@NonNull OngoingOrder order) {

        if (redirect != null && PatchProxy.isSupport(new Object[]{order}, this, redirect, false, "3d73a6fda050571d710894874c4c557c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, redirect, false, "3d73a6fda050571d710894874c4c557c");
            return;
        }
        // startWork checks hasOrder again, so if the manager still holds this order as ongoing,
        // polling does not resume here.
        if (order.isCancelled() || order.getStatus().isFinished()) {
            startWork();
        }
    }

    @Override
    public final void onOrderRemoved(@NonNull OngoingOrder order) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{order}, this, redirect, false, "011f0cb9d632e7ce0c64792101735c17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, redirect, false, "011f0cb9d632e7ce0c64792101735c17");
            return;
        }
        // Resumes polling once the ongoing order is gone, subject to the work-status check in
        // startWork.
        startWork();
    }

    /**
     * 停止新单监听流程
     */
    void stopWork() {
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, "9a4e9c64ae52c368a2fdc09dba9d8969", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "9a4e9c64ae52c368a2fdc09dba9d8969");
            return;
        }
        // Only stops the puller; the registered listeners stay in place, so later events can start
        // it again.
        if (orderPuller != null) {
            Logger.info(LOG_TAG, "stop work!!!!!!");
            orderPuller.stopPolling();
        } else {
            Logger.info(LOG_TAG, "mAssignOrderPuller is null");
        }
    }

    /**
     * 收工状态下无法进行新单监听流程
     * 存在未完成订单进行中流程无法进行新单监听流程
     */
    public final void startWork() {
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, "1ccb30fe1f002d7eaab116ec677509a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "1ccb30fe1f002d7eaab116ec677509a4");
            return;
        }
        // Both conditions must pass: on work, and no ongoing order of type TYPE_ON_GOING.
        if (!UserManager.getInstance().getUserCenter().isWorkOn()) {
            Logger.info(LOG_TAG, "try_start_work_fail_because_work_off");
            return;
        }
        if (goingOrderManager.hasOrder(OrderType.TYPE_ON_GOING)) {
            Logger.info(LOG_TAG, "try_start_work_fail_because_has_unfinish_order :" + goingOrderManager.getOrderId(OrderType.TYPE_ON_GOING));
            return;
        }
        if (orderPuller != null) {
            Logger.info(LOG_TAG, "start work!!!!!!");
            // Has no effect if the puller is already polling.
            orderPuller.startPolling();
        } else {
            Logger.info(LOG_TAG, "mAssignOrderPuller is null");
        }
    }

    @Override
    public final void onOrder(OrderInfo orderInfo) {

        if (redirect != null && PatchProxy.isSupport(new Object[]{orderInfo}, this, redirect, false, "e17ef3f0e66ee7fc658ec23efa74255a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, redirect, false, "e17ef3f0e66ee7fc658ec23efa74255a");
            return;
        }
        // The puller has already stopped when this runs, so a rejected order is dropped and
        // polling stays off until startWork runs again.
        if (!UserManager.getInstance().getUserCenter().isLogin()) {
            Logger.info(LOG_TAG, "new order from poll can not show because not login" + orderInfo.orderId);
            return;
        }
        // Skips a polled order whose id equals the current ongoing order id; a different ongoing
        // order does not block the display.
        if (goingOrderManager.hasOrder(OrderType.TYPE_ON_GOING) && goingOrderManager.getOrderId(OrderType.TYPE_ON_GOING).equals(orderInfo.orderId)) {
            Logger.info(LOG_TAG, "new order from poll can not show because unfinished order" + orderInfo.orderId);
            return;
        }
        Logger.info(LOG_TAG, "new_order_from_poll :" + orderInfo.orderId);
        // Hands the order to MainActivity with the application context.
        MainActivity.showNewOrder(AppContextHolder.appContext, orderInfo);
    }

    public static final class SingletonHolder {

        public static ChangeQuickRedirect redirect;

        /**
         * Created when SingletonHolder is first loaded; class initialisation in the JVM makes this
         * creation happen once, even across threads.
         */
        public static final NOrderManager INSTANCE = new NOrderManager();

    }

}
