/*
 * Drives the check-bill page for one order: attach stores the view and loads the order's fees,
 * which onClickChangePrice then reads. Every call goes through request, which runs it on the io
 * scheduler, delivers on the main thread and keeps its subscription so detach can cancel it.
 * Callbacks check view for null because the page may be gone when the answer arrives. Each
 * showProgress is followed by isPreAgreementMockLegal on success or failure, and a successful
 * price change reloads the fees.
 */
package com.meituan.qcs.r.module.onroad.bill;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.order.going.OngoingOrder;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the check-bill page: loads the order's fees from the back end, sends the bill with
 * the fees the driver entered and switches the order between its real and its estimated price.
 */
public class CheckBillPresenter {

    private static final String TAG = "CheckBillPresenter";
    /** replaceStatus of an order whose price can be switched to the estimate. */
    private static final int REPLACE_TO_ESTIMATE = 2;
    /** replaceStatus of an order whose price can be switched back to the real price. */
    private static final int REPLACE_TO_REAL = 3;

    private final OngoingOrder order;
    private final BillCallback callback;
    private final BillApi api;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Nullable
    private CheckBillContract.BillView view;
    /**
     * Set only by a successful load, so onClickChangePrice does nothing until then; the reload
     * after a price change replaces it.
     */
    @Nullable
    private OrderInfo orderInfo;

    public CheckBillPresenter(Context context, @NonNull OngoingOrder order, BillCallback callback) {
        this.order = order;
        this.callback = callback;
        // NetworkManager keeps one BillApi instance per interface, so every presenter shares the
        // same service.
        this.api = NetworkManager.getInstance().create(BillApi.class);
    }

    public void attach(CheckBillContract.BillView view) {
        this.view = view;
        // Loading starts on every attach, so attaching the page again fetches the fees again.
        loadOrderInfo();
    }

    public void detach(CheckBillContract.BillView view) {
        // The view is cleared only if it is the one attached, so a late detach of an older view
        // leaves a newer one in place. Pending requests are cancelled either way, and clear leaves
        // the composite usable for later requests.
        if (this.view == view) {
            this.view = null;
        }
        subscriptions.clear();
    }

    private void loadOrderInfo() {
        if (view != null) {
            view.showProgress(R.string.on_road_fast_loading);
        }
        request(api.getOrderInfo(orderParams()), new NetworkCallbacks<OrderInfo>() {
            @Override
            public void onResponse(@Nullable OrderInfo data) {
                if (view == null) {
                    return;
                }
                view.isPreAgreementMockLegal();
                // A code-0 answer without data arrives as null; it shows an error with no message
                // and keeps the earlier orderInfo.
                if (data == null) {
                    view.showError(null);
                    return;
                }
                orderInfo = data;
                view.showOrderInfo(data);
            }

            @Override
            public void onFailed(@NonNull ApiException e) {
                Logger.e(TAG, "load order info failed, orderId:" + order.getOrderId() + " " + e.getMessage());
                if (view != null) {
                    view.isPreAgreementMockLegal();
                    // e.msg is null for network failures, so the view then gets null.
                    view.showError(e.msg);
                }
            }
        });
    }

    /**
     * Sends the bill with the fees entered, in yuan.
     */
    public void confirmBill(double highwayFee, double roadBridgeFee, double parkingFee, double otherFee) {
        Map<String, Object> params = orderParams();
        params.put("highwayFee", highwayFee);
        params.put("roadBridgeFee", roadBridgeFee);
        params.put("parkingFee", parkingFee);
        params.put("otherFee", otherFee);
        if (view != null) {
            view.showProgress(R.string.on_road_fast_sending_bill);
        }
        request(api.confirmBill(params), new NetworkCallbacks<Object>() {
            @Override
            public void onResponse(@Nullable Object data) {
                // The order manager is told before the view check, so the order becomes unpaid
                // even if the page has already left.
                callback.onBillSent(order);
                if (view != null) {
                    view.isPreAgreementMockLegal();
                    view.reportPhase(order.getOrderId());
                }
            }

            @Override
            public void onFailed(@NonNull ApiException e) {
                Logger.e(TAG, "confirm bill failed, orderId:" + order.getOrderId() + " " + e.getMessage());
                if (view != null) {
                    view.isPreAgreementMockLegal();
                    view.onConfirmBillFailed(order.getOrderId());
                }
            }
        });
    }

    /**
     * The driver pressed the change-price entry: asks to confirm the switch the order allows.
     */
    public void onClickChangePrice() {
        if (view == null || orderInfo == null) {
            return;
        }
        // Only replaceStatus 2 or 3 opens the dialog, and both pass estimatePrice as the amount;
        // any other status does nothing.
        if (orderInfo.replaceStatus == REPLACE_TO_ESTIMATE) {
            view.showChangePriceDialog(true, orderInfo.estimatePrice);
        } else if (orderInfo.replaceStatus == REPLACE_TO_REAL) {
            view.showChangePriceDialog(false, orderInfo.estimatePrice);
        }
    }

    /**
     * Switches the order to its estimated price (true) or back to its real price, then shows the
     * order's new fees.
     */
    public void requestChangePrice(boolean isChangeToEstimate) {
        Map<String, Object> params = orderParams();
        params.put("toEstimate", isChangeToEstimate);
        if (view != null) {
            view.showProgress(R.string.on_road_fast_changing_price);
        }
        request(api.changePrice(params), new NetworkCallbacks<Object>() {
            @Override
            public void onResponse(@Nullable Object data) {
                if (view != null) {
                    view.isPreAgreementMockLegal();
                    view.showToast(R.string.on_road_fast_change_price_success);
                }
                // The reload shows its own progress and replaces orderInfo with the fees after the
                // switch.
                loadOrderInfo();
            }

            @Override
            public void onFailed(@NonNull ApiException e) {
                if (view != null) {
                    view.isPreAgreementMockLegal();
                    view.showError(e.msg);
                }
            }
        });
    }

    private Map<String, Object> orderParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", order.getOrderId());
        return params;
    }

    private <T> void request(Observable<T> observable, NetworkCallbacks<T> callbacks) {
        // subscribeOn moves the HTTP call to an io thread, and observeOn brings the callbacks back
        // to the main thread, where the view may be touched.
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callbacks);
        subscriptions.add(subscription);
    }
}
