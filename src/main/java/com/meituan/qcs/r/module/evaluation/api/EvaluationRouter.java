package com.meituan.qcs.r.module.evaluation.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the rating of the passenger of an order.
 */
public interface EvaluationRouter {

    void showEvaluation(Context context, String orderId);

    void showEvaluation(Context context, String orderId, int rating);

    Intent getEvaluationIntent(Context context, String orderId);

    Intent getEvaluationIntent(Context context, String orderId, int rating);
}
