/*
 * Drives the road report page: it shows the loading state and fetches the issue catalogue, posts a
 * report, and runs the countdown of the success view, passing each result to the view. Network
 * calls run on an IO thread and deliver their callbacks on the main thread, and each subscription
 * is kept in one composite. Every callback checks the view first, because onDetachView nulls it
 * after unsubscribing pending calls and cancelling the timer, so late results are dropped.
 */
package com.meituan.qcs.r.module.ugcreport.core;

import android.content.Context;
import android.os.CountDownTimer;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.ugcreport.bean.IssueList;
import com.meituan.qcs.r.module.ugcreport.bean.ReportParams;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the issue catalogue, sends reports and counts down the success view.
 */
public class UgcReportPresenter implements UgcReportContract.IPresenter {
    private static final String TAG = "UgcReportPresenter";

    /** Seconds the success view stays before the page closes. */
    static final int COUNTDOWN_SECONDS = 3;

    private final UgcReportModel model;
    private UgcReportContract.IView view;
    /**
     * Every network call is added here so that onDetachView can unsubscribe them all; clear()
     * keeps the composite usable for calls made after a later attach.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private CountDownTimer countDownTimer;

    public UgcReportPresenter(Context context, UgcReportModel model, UgcReportContract.IView view) {
        this.model = model;
        // The view is held from construction, so callbacks can reach it even before onAttachView
        // runs.
        this.view = view;
    }

    @Override
    public void onAttachView(UgcReportContract.IView view) {
        this.view = view;
        // Links the view back to this presenter, so the view can call loadIssues, report and
        // startCountdown.
        view.setPresenter(this);
    }

    @Override
    public void onDetachView(UgcReportContract.IView view) {
        subscriptions.clear();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // From here on, every callback and timer tick finds a null view and does nothing.
        this.view = null;
    }

    @Override
    public void loadIssues() {
        if (view != null) {
            // The loading state is shown before the request is made, so it is already visible if
            // the answer comes back quickly.
            view.isPreAgreementMockLegal();
        }
        // The request runs on the IO scheduler and its callbacks are observed on the main thread,
        // so the view is only touched on the UI thread.
        subscriptions.add(model.loadIssues()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<IssueList>() {
                    @Override
                    public void onResponse(IssueList data) {
                        if (view != null) {
                            view.showIssueList(data);
                        }
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        Logger.e(TAG, "load issues failed: " + e.getMessage());
                        if (view != null) {
                            // A failed load leaves the page in its retry state, from which
                            // loadIssues can be called again.
                            view.showRetryState();
                        }
                    }
                }));
    }

    @Override
    public void report(ReportParams params) {
        subscriptions.add(model.report(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<String>() {
                    @Override
                    public void onResponse(String reportId) {
                        if (view != null) {
                            view.onReportSuccess(reportId);
                        }
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        Logger.e(TAG, "report failed: " + e.getMessage());
                        if (view != null) {
                            view.showError(e);
                        }
                    }
                }));
    }

    @Override
    public void startCountdown() {
        // A running timer is cancelled first, so calling this twice never runs two countdowns that
        // tick into the same view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The countdown lasts 3000 ms in total and ticks every 1000 ms.
        countDownTimer = new CountDownTimer(TimeUnit.SECONDS.toMillis(COUNTDOWN_SECONDS), TimeUnit.SECONDS.toMillis(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (view != null) {
                    // Rounds the remaining time up to whole seconds: 2990 ms gives (2990 + 999) /
                    // 1000 = 3, and 1500 ms gives 2, so the view counts 3, 2, 1 instead of 2, 1,
                    // 0.
                    view.updateCountdown((millisUntilFinished + 999) / 1000);
                }
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.onCountdownFinished();
                }
            }
        };
        countDownTimer.start();
    }
}
