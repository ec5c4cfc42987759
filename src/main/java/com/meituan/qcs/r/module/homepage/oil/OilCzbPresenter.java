/*
 * Drives the fuel-station screen. Attaching the view starts a load. reload subscribes to the
 * model's url on an IO thread and delivers the answer on the main thread. Detaching drops the view
 * and cancels the request. At most one request is live at a time, held in subscription, and each
 * callback checks view so that an answer arriving after detach is ignored.
 */
package com.meituan.qcs.r.module.homepage.oil;

import android.support.annotation.NonNull;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the address of the fuel-station page for its screen: the page on success, the title bar
 * (to load again) on failure.
 */
public final class OilCzbPresenter implements OilCzbContract.OilPresenter {

    private static final String TAG = "OilCzbPresenter";

    private final OilCzbContract.OilCzbModel model;

    private OilCzbContract.OilCzbView view;

    /**
     * The request in flight; it is cancelled before a new one starts and on detach.
     */
    private Subscription subscription;

    public OilCzbPresenter(@NonNull OilCzbContract.OilCzbModel model, @NonNull OilCzbContract.OilCzbView view) {
        this.model = model;
        this.view = view;
        // The view receives this presenter here, but nothing loads until onAttachView.
        view.setPresenter(this);
    }

    @Override
    public void onAttachView(OilCzbContract.OilCzbView view) {
        this.view = view;
        reload();
    }

    @Override
    public void onDetachView(OilCzbContract.OilCzbView view) {
        this.view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void reload() {
        // Before attach or after detach, nothing is loaded.
        if (view == null) {
            return;
        }
        // Cancelling the earlier request keeps a slow earlier answer from replacing a newer one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        view.showProgress();
        subscription = model.getPageUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<String>() {
                    @Override
                    public void onResponse(String url) {
                        if (view != null) {
                            view.hideProgress();
                            view.reportPhase(url);
                        }
                    }

                    @Override
                    public void onFailed(@NonNull ApiException exception) {
                        Logger.e(TAG, "page url failed: " + exception.getMessage());
                        if (view != null) {
                            view.hideProgress();
                            view.setupToolbar();
                        }
                    }
                });
    }
}
