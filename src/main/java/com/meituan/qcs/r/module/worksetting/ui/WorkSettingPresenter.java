/*
 * Runs the page's load of work settings. The view is told that a load starts, the request runs on
 * the io scheduler, and its answer is handed to the view on the main thread. Both outcomes end
 * with isPreAgreementMockLegal, the view's "load ended" call, which comes after onSettingLoaded or
 * onLoadFailed. The view is held until detachView, which also drops any pending load so that no
 * callback reaches a page that is gone.
 */
package com.meituan.qcs.r.module.worksetting.ui;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the driver's work settings for the page.
 */
public class WorkSettingPresenter {
    private static final String TAG = "WorkSettingPresenter";

    private WorkSettingContract.WorkSettingView view;
    private final WorkSettingModel model;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public WorkSettingPresenter(WorkSettingContract.WorkSettingView view, WorkSettingModel model) {
        this.view = view;
        this.model = model;
    }

    /**
     * Each call starts a new request and adds it to subscriptions; earlier loads still in flight
     * are not cancelled.
     */
    public void loadWorkSetting() {
        if (view != null) {
            view.setupToolbar();
        }
        subscriptions.add(model.loadWorkSetting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<WorkSettingInfo>() {
                    @Override
                    public void onResponse(WorkSettingInfo data) {
                        if (view != null) {
                            view.onSettingLoaded(data);
                            view.isPreAgreementMockLegal();
                        }
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        Logger.e(TAG, "load work setting failed: " + e.getMessage());
                        if (view != null) {
                            view.onLoadFailed(e);
                            view.isPreAgreementMockLegal();
                        }
                    }
                }));
    }

    /**
     * The page is gone: the load it started is dropped.
     */
    public void detachView(WorkSettingContract.WorkSettingView view) {
        // clear unsubscribes the pending load but leaves the CompositeSubscription usable, so a
        // later loadWorkSetting would still run; the view argument is not read.
        subscriptions.clear();
        this.view = null;
    }
}
