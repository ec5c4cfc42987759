/*
 * Sends a form POST carrying the order id to the back end's remind-pay endpoint and tells the
 * driver the outcome in a toast. The request runs on an IO thread and its answer comes back on the
 * main thread. The response body is never read, so any successful answer counts as sent. The
 * subscription is not kept, so the call runs to its end even after the page closes. Both callbacks
 * check the activity first, so a page closed meanwhile gets no toast, while a failure is logged
 * either way.
 */
package com.meituan.qcs.r.module.history.util;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.base.ActivityUtils;
import com.meituan.qcs.r.module.history.R;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtil;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Collections;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reminds the passenger of an unpaid order to pay, through the back end.
 */
public final class PaymentReminder {

    private static final String TAG = "PaymentReminder";

    private PaymentReminder() {
    }

    /**
     * Sends the reminder; the driver is told on the page whether it went out.
     */
    public static void remind(final String orderId, final Activity activity) {
        // RemindApi is created through NetworkManager on each call, and the single map entry
        // becomes the orderId form field.
        NetworkManager.getInstance().create(RemindApi.class)
                .remind(Collections.<String, Object>singletonMap("orderId", orderId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<JsonElement>() {
                    @Override
                    public void onResponse(@Nullable JsonElement data) {
                        if (!ActivityUtils.isActivityInvalid(activity)) {
                            ToastUtil.show(activity, R.string.history_remind_success);
                        }
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        Logger.e(TAG, "remind " + orderId + " failed: " + e.getMessage());
                        if (!ActivityUtils.isActivityInvalid(activity)) {
                            // Unlike the fixed success string, the failure toast shows the text
                            // the exception formats for itself.
                            ToastUtil.showErrorToast(activity, e.formatErrorMessage());
                        }
                    }
                });
    }

    /**
     * The back end's payment reminder API.
     */
    public interface RemindApi {

        /**
         * Retrofit accepts FieldMap parameters only on a FormUrlEncoded method, which sends the
         * entries as form fields of the POST body.
         */
        @FormUrlEncoded
        @POST("driver/order/remindPay")
        Observable<JsonElement> remind(@FieldMap Map<String, Object> fields);
    }
}
