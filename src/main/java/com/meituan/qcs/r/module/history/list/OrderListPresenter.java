/*
 * Loads the order history a page at a time from OrderListRepository on an IO thread and hands each
 * result to the view on the main thread. refresh asks for page 1 and loadMore for page + 1. The
 * page counter moves to the requested number only when that page yields at least one day of
 * orders, so a failed or empty load leaves it unchanged and the next loadMore asks for the same
 * page again. Page 1 also decides the banner and replaces the list, while later pages are
 * appended. Detaching cancels the running requests and drops the view, and every callback checks
 * the view before touching it.
 */
package com.meituan.qcs.r.module.history.list;

import android.support.annotation.Nullable;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.history.model.DayOrderList;
import com.meituan.qcs.r.module.history.model.HistoryOrderPage;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the order history page by page: a refresh loads page 1 again, a load-more the next page.
 */
public class OrderListPresenter implements OrderListContract.Presenter {
    private static final String TAG = "OrderListPresenter";

    private final OrderListRepository repository;
    @Nullable
    private OrderListContract.View2 view;
    /**
     * Holds every running request so onDetachView can cancel them; clear, unlike unsubscribe,
     * leaves it usable for loads after a new attach.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * The last page loaded; 0 before the first.
     */
    private int page;

    public OrderListPresenter(OrderListRepository repository, OrderListContract.View2 view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void onAttachView(OrderListContract.View2 view) {
        this.view = view;
    }

    @Override
    public void onDetachView(OrderListContract.View2 view) {
        subscriptions.clear();
        this.view = null;
    }

    @Override
    public void refresh() {
        load(1);
    }

    @Override
    public void loadMore() {
        load(page + 1);
    }

    private void load(final int target) {
        subscriptions.add(repository.loadOrders(target)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<HistoryOrderPage>() {
                    @Override
                    public void onResponse(@Nullable HistoryOrderPage data) {
                        if (view != null) {
                            onPageLoaded(target, data);
                        }
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        // The page counter is not touched here, so a retry asks for the same
                        // target.
                        Logger.e(TAG, "load page " + target + " failed: " + e.getMessage());
                        if (view != null) {
                            view.showError(e);
                        }
                    }
                }));
    }

    private void onPageLoaded(int target, @Nullable HistoryOrderPage data) {
        List<DayOrderList> days = OrderListRepository.groupByDay(data != null ? data.orders : null);
        if (target == 1) {
            if (data != null && data.banner != null) {
                view.showBanner(data.banner);
            } else {
                view.hideBanner();
            }
        }
        // Null data and a page whose orders are all null both land here, since groupByDay returns
        // an empty list for them.
        if (days.isEmpty()) {
            if (target == 1) {
                // An empty first page resets page to 0 and first clears the list, then shows the
                // empty text, so a following loadMore asks for page 1.
                page = 0;
                view.showEmptyState(false);
            }
            view.showEmptyState(true);
            return;
        }
        // For example, with page 3 loaded, loadMore fetches 4 and only a non-empty answer sets
        // page to 4.
        page = target;
        if (target == 1) {
            view.showRefreshedOrders(days);
        } else {
            view.appendOrders(days);
        }
    }
}
