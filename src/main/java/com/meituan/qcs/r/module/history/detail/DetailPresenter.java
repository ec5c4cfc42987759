/*
 * Drives the detail page of one order, whose id is fixed at construction. Each attach reloads the
 * order on an I/O thread and delivers the result on the main thread. Every outcome goes to the
 * page callback for logging and then to the view, if one is attached. Blacklisting posts an order
 * id as a form field and passes the answer's string to the view. All requests share one composite
 * subscription, which detach clears.
 */
package com.meituan.qcs.r.module.history.detail;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.Collections;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the detail of one order from the back end each time its view attaches, and puts the
 * passenger of the order on the driver's blacklist.
 */
public class DetailPresenter implements OrderDetailContract.Presenter {
    private static final String TAG = "DetailPresenter";

    /**
     * refresh always loads this order, while addBlacklist takes its own id.
     */
    private final String orderId;
    @Nullable
    private OrderDetailContract.View2 view;
    private final PresenterCallback callback;
    /**
     * Created once with the presenter and reused for every call.
     */
    private final DetailApi api = NetworkManager.getInstance().create(DetailApi.class);
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public DetailPresenter(String orderId, OrderDetailContract.View2 view, PresenterCallback callback) {
        this.orderId = orderId;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAttachView(OrderDetailContract.View2 view) {
        // Attaching always reloads, so returning to the page shows fresh data.
        this.view = view;
        refresh();
    }

    @Override
    public void onDetachView(OrderDetailContract.View2 view) {
        // Clearing unsubscribes pending requests, so their answers reach neither the callback nor
        // a view. The view is nulled without checking which view is detaching.
        subscriptions.clear();
        this.view = null;
    }

    @Override
    public void refresh() {
        // The loading state is shown only when a view is attached; the request runs either way.
        if (view != null) {
            view.showLoading();
        }
        subscriptions.add(api.loadOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<OrderInfo>() {
                    @Override
                    public void onResponse(@Nullable OrderInfo data) {
                        // Only a real order goes to the callback, which reads its status.
                        if (data != null) {
                            callback.onOrderLoaded(orderId, data);
                        }
                        // an answer without an order goes to the view too, which shows that
                        // there is no data
                        if (view != null) {
                            view.onOrderLoaded(data);
                        }
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        Logger.e(TAG, "load order " + orderId + " failed: " + e.getMessage());
                        // The callback hears of the failure even with no view attached, so the log
                        // still records it.
                        callback.onOrderLoadFailed(orderId, e);
                        if (view == null) {
                            return;
                        }
                        view.onOrderLoadFailed(e);
                        // A network failure also gets the net-error screen on top of
                        // onOrderLoadFailed. Other codes are left to the view's failure handler.
                        if (e.code == ApiException.CODE_NETWORK) {
                            view.showNetError();
                        }
                    }
                }));
    }

    @Override
    public void addBlacklist(String orderId) {
        // The form carries the single key orderId.
        subscriptions.add(api.addBlacklist(Collections.<String, Object>singletonMap("orderId", orderId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<JsonElement>() {
                    @Override
                    public void onResponse(@Nullable JsonElement data) {
                        if (view != null) {
                            // Only a primitive answer yields a driver id, read as a string. Null,
                            // an object or an array gives null.
                            view.onAddBlacklistSuccess(data != null && data.isJsonPrimitive() ? data.getAsString() : null);
                        }
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        Logger.e(TAG, "add blacklist failed: " + e.getMessage());
                        if (view != null) {
                            view.onAddBlacklistFailed(e);
                        }
                    }
                }));
    }

    /**
     * The back end's order detail API.
     */
    public interface DetailApi {

        @GET("driver/order/detail")
        rx.Observable<OrderInfo> loadOrder(@Query("orderId") String orderId);

        /**
         * Answers the id of the driver whose blacklist took the passenger.
         */
        @FormUrlEncoded
        @POST("driver/passenger/blacklist/add")
        rx.Observable<JsonElement> addBlacklist(@FieldMap Map<String, Object> fields);
    }
}
