package com.meituan.qcs.r.module.history.list;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.history.model.BannerInfo;
import com.meituan.qcs.r.module.history.model.DayOrderList;
import com.meituan.qcs.r.module.network.exception.ApiException;

import java.util.List;

/**
 * The order history list as its presenter drives it.
 */
public interface OrderListContract {

    interface View2 extends BaseView {

        /**
         * true: nothing (more) was found, the empty text shows when the list holds nothing;
         * false: the list is cleared and can no longer load more.
         */
        void showEmptyState(boolean z);

        /** The first page replaces the list. */
        void showRefreshedOrders(List<DayOrderList> list);

        /** A further page is added at the end of the list. */
        void appendOrders(List<DayOrderList> list);

        void showError(ApiException apiException);

        void showBanner(BannerInfo bannerInfo);

        void hideBanner();
    }

    interface Presenter extends BasePresenter<View2> {

        /** Loads the first page again. */
        void refresh();

        /** Loads the page after the last one loaded. */
        void loadMore();
    }
}
