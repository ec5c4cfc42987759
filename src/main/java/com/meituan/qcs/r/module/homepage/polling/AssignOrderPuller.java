/*
 * Polls the server for the running order on a fixed interval and hands the first qualifying result
 * to an OrderCallback, after which the stream ends by itself. startPolling reads the interval from
 * the home-page order config, builds the interval stream and keeps its subscription.
 * fetchRunningOrder does one request per tick and turns any error or timeout into a null result
 * via onFetchError. dispatchOrder acts as the stop test. The polling flag is shared by
 * startPolling, dispatchOrder and stopPolling: it blocks a second start and is cleared either by
 * stopPolling or by an accepted order.
 */
package com.meituan.qcs.r.module.homepage.polling;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.homepage.HomePageConfigHolder;
import com.meituan.qcs.r.module.homepage.IHomePageConfig;
import com.meituan.qcs.r.module.homepage.api.IHomepageOrderService;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/***
 * 待接单订单拉取 轮询器
 *
 */
public final class AssignOrderPuller {

    /**
     * Callback of polling order
     */
    public interface OrderCallback {
        /**
         * Called at most once per polling run, with a non-null order that passed the status check
         * in dispatchOrder; the run has already stopped when it is called.
         */
        void onOrder(OrderInfo orderInfo);
    }

    private static final String TAG = "AssignOrderPuller";

    /**
     * Subscription of the latest run; stopPolling unsubscribes it only while polling is still
     * true.
     */
    private Subscription pollSubscription;

    private OrderCallback listener;

    /**
     * True from startPolling until stopPolling or an accepted order; while true, further
     * startPolling calls return at once.
     */
    private boolean polling;

    /**
     * Robust patch hook: each method first asks PatchProxy whether it is patched and, if so,
     * forwards the call through accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect redirect;

    public AssignOrderPuller(@NonNull OrderCallback listener) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{listener}, this, redirect, false, "d9a58f87d6db240e54dd75bbec71e90b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, redirect, false, "d9a58f87d6db240e54dd75bbec71e90b");
            return;
        }
        polling = false;
        this.listener = listener;
    }

    public final void startPolling() {
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, "2ca72516855078ec0dac3ac076732ad2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "2ca72516855078ec0dac3ac076732ad2");
            return;
        }
        if (polling) {
            return;
        }
        stopPolling();
        polling = true;
        Logger.info("AssignOrderPuller", "startPollAssignOrder");
        // Default of 30 seconds, used when the config is absent or its interval is zero or
        // negative.
        int timeOut = 30;
        IHomePageConfig.OrderConfig callBack = HomePageConfigHolder.getInstance().getOrderConfig();
        if (callBack != null && callBack.getPollInterval() > 0) {
            timeOut = callBack.getPollInterval();
        }
        // The same value is the first delay, the period and the per-request timeout, e.g. interval
        // 10 gives fetches at 10 s, 20 s, 30 s, each abandoned after 10 s.
        final int interval = timeOut;
        // takeFirst runs dispatchOrder on every result and completes the chain, cancelling the
        // interval, at the first true; dispatchOrder runs upstream of observeOn, so it is not
        // moved to the main thread by it.
        Observable<OrderInfo> observable = Observable.interval(interval, interval, TimeUnit.SECONDS).flatMap(tick -> fetchRunningOrder(interval ,tick)
                ).takeFirst(info -> dispatchOrder(info)
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // The subscriber does nothing with the item; all effects happen inside dispatchOrder.
        pollSubscription = observable.subscribe(NetworkCallbacks.<OrderInfo>empty());
    }

    private static Observable<OrderInfo> fetchRunningOrder(int timeOut,Long tick) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{timeOut, tick}, null, redirect, true, "b464fa9a1ce3e6fc5b1dffcc7f7b8ba1", 4611686018427387904L)) {
            return (Observable<OrderInfo>) PatchProxy.accessDispatch(new Object[]{timeOut, tick}, null, redirect, true, "b464fa9a1ce3e6fc5b1dffcc7f7b8ba1");
        }
        // Because of onErrorResumeNext, a failed or timed-out request emits one null instead of an
        // error, so one bad tick does not end the interval.
        return NetworkManager.getInstance().create(IHomepageOrderService.class).getRunningOrder().timeout(timeOut, TimeUnit.SECONDS).onErrorResumeNext(AssignOrderPuller::onFetchError);
    }

    private static Observable<OrderInfo> onFetchError(Throwable throwable) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{throwable}, null, redirect, true, "6a67613b648c4394c74ae0f74da448d8", 4611686018427387904L)) {
            return (Observable<OrderInfo>) PatchProxy.accessDispatch(new Object[]{throwable}, null, redirect, true, "6a67613b648c4394c74ae0f74da448d8");
        }
        Logger.info("AssignOrderPuller", "network error: " + throwable.getMessage());
        // The null item is rejected by dispatchOrder, so polling continues on the next tick.
        return Observable.just((OrderInfo) null);
    }

    @NonNull
    private Boolean dispatchOrder(@Nullable OrderInfo orderInfo) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{orderInfo}, this, redirect, false, "47fff3c0c9cb3be39c33b2618f13826d", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{orderInfo}, this, redirect, false, "47fff3c0c9cb3be39c33b2618f13826d");
        }
        // Accepted only when the order is non-null, valid and its status is at least PIKING but
        // below PAYED.
        if (orderInfo != null && orderInfo.isValid() && (orderInfo.orderStatus >= OrderStatus.PIKING.getValue()) && (orderInfo.orderStatus < OrderStatus.PAYED.getValue())) {
            if (this.listener != null) {
                this.listener.onOrder(orderInfo);
            }
            // Clearing the flag here lets a later startPolling begin a new run; stopPolling then
            // returns early, and the subscription is already finished by takeFirst.
            polling = false;
            return true;
        }
        return false;
    }

    public final void stopPolling() {
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, "c4d95ff655b936cb525a144ffbc17ec6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "c4d95ff655b936cb525a144ffbc17ec6");
            return;
        }
        // A no-op when not polling, including after an accepted order has cleared the flag.
        if (!polling) {
            return;
        }
        polling = false;
        Logger.info("AssignOrderPuller", "stopPollAssignOrder");
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
        }
    }
}
