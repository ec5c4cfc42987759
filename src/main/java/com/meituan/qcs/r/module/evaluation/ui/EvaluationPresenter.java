/*
 * Runs the rating screen's two requests, loading the form and submitting, on the IO scheduler and
 * delivers their results to the view on the main thread. Every subscription goes into one
 * composite that onDetachView clears, so results still pending when the view leaves are dropped.
 * Each callback also checks the view for null. The view given to the constructor counts as
 * attached until onDetachView, and onAttachView replaces it.
 */
package com.meituan.qcs.r.module.evaluation.ui;

import android.util.Pair;

import com.google.gson.JsonElement;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.bean.order.evaluation.EvaluationData;
import com.meituan.qcs.r.module.bean.order.evaluation.Tag;
import com.meituan.qcs.r.module.evaluation.R;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the rating form of an order and submits the driver's rating. A rating without stars is
 * not sent.
 */
public class EvaluationPresenter implements BasePresenter<EvaluationContract.View> {
    private static final String TAG = "EvaluationPresenter";

    private EvaluationContract.View view;
    private final EvaluationModel model;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public EvaluationPresenter(EvaluationContract.View view, EvaluationModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onAttachView(EvaluationContract.View view) {
        this.view = view;
    }

    @Override
    public void onDetachView(EvaluationContract.View view) {
        // clear() unsubscribes the pending requests but leaves the composite usable, so requests
        // made after a new onAttachView still run. unsubscribe() would refuse every later
        // addition.
        subscriptions.clear();
        this.view = null;
    }

    public void loadEvaluation(String orderId) {
        // Progress shows only when a view is attached, but the request runs either way.
        if (view != null) {
            view.showProgress();
        }
        subscriptions.add(model.loadEvaluation(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<EvaluationData>() {
                    @Override
                    public void onResponse(EvaluationData data) {
                        if (view != null) {
                            view.onEvaluationLoaded(data);
                        }
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        Logger.e(TAG, "load evaluation failed: " + e.getMessage());
                        if (view != null) {
                            view.onLoadError(e.formatErrorMessage());
                        }
                    }
                }));
    }

    /**
     * Sends the rating. Without stars the screen is told at once that the rating cannot be sent;
     * a request that did not reach the back end sends the driver to the no-network screen.
     */
    public void submit(String orderId, int star, String comment, Pair<ArrayList<Tag>, String> tags, boolean blacklist) {
        // Zero or negative stars fail locally with no request. For example, star 0 gives the
        // no-star message with success false.
        if (star <= 0) {
            if (view != null) {
                view.onSubmitResult(AppContextHolder.getContext().getString(R.string.evaluation_no_star), false);
            }
            return;
        }
        // Only the pair's second member, the comma-separated tag ids, reaches the back end; the
        // tag list in first is not sent. A null pair throws here.
        subscriptions.add(model.submit(orderId, star, comment, tags.second, blacklist)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<JsonElement>() {
                    @Override
                    public void onResponse(JsonElement data) {
                        if (view != null) {
                            view.onSubmitResult(null, true);
                        }
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        Logger.e(TAG, "submit evaluation failed: " + e.getMessage());
                        if (view == null) {
                            return;
                        }
                        // Every failure first shows its message; a network failure then also opens
                        // the no-network screen.
                        view.onSubmitResult(e.formatErrorMessage(), false);
                        if (e.code == ApiException.CODE_NETWORK) {
                            view.showNetError();
                        }
                    }
                }));
    }
}
