package com.meituan.qcs.r.module.history.detail;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.network.exception.ApiException;

/**
 * The detail of a past order as its presenter drives it.
 */
public interface OrderDetailContract {

    interface View2 extends BaseView {

        /** A request did not reach the back end. */
        void showNetError();

        void showLoading();

        void onOrderLoaded(@NonNull OrderInfo order);

        void onOrderLoadFailed(ApiException exception);

        void onAddBlacklistSuccess(String driverId);

        void onAddBlacklistFailed(ApiException exception);
    }

    interface Presenter extends BasePresenter<View2> {

        /** Loads the order again. */
        void refresh();

        /** Puts the passenger of the order on the driver's blacklist. */
        void addBlacklist(String orderId);
    }
}
