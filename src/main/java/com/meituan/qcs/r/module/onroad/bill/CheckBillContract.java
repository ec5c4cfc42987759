package com.meituan.qcs.r.module.onroad.bill;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.bean.order.OrderInfo;

/**
 * The check-bill page and its presenter.
 */
public interface CheckBillContract {

    /**
     * The page: shows the order's fees and the results of sending the bill.
     */
    interface BillView extends BaseView {

        void showOrderInfo(@NonNull OrderInfo orderInfo);

        /**
         * The bill of the order was sent.
         */
        void reportPhase(@NonNull String orderId);

        void onConfirmBillFailed(@NonNull String orderId);

        /**
         * Asks the driver to confirm the switch to the estimated price (the amount d) or back to
         * the real price.
         */
        void showChangePriceDialog(boolean isChangeToEstimate, double d);

        void showProgress(@StringRes int message);

        /**
         * Hides the progress shown by showProgress.
         */
        void isPreAgreementMockLegal();

        void showError(@Nullable String message);

        void showToast(@StringRes int message);

        void closePage();
    }
}
