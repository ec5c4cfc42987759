package com.meituan.qcs.r.module.evaluation.api;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.r.module.bean.order.OrderInfo;

/**
 * The rating section of a page that shows an order: the driver's rating of the passenger, or the
 * entry to rate them.
 */
public interface EvaluationView {

    /**
     * Shows the section of the order in the container of the activity.
     *
     * @param rateListener told of a tap on the entry to rate; null: the entry opens the rating
     *                     screen for result
     */
    void showEvaluation(Activity activity, @IdRes int containerId, OrderInfo orderInfo,
            @Nullable View.OnClickListener rateListener);

    void hideEvaluation(Activity activity);
}
