package com.meituan.qcs.r.module.homepage.oil;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;

import rx.Observable;

/**
 * The fuel-station page: the back end gives the page's address, the screen shows it full window,
 * or its title bar when the address could not be had.
 */
public interface OilCzbContract {

    interface OilCzbView extends BaseView {

        /**
         * Shows the page at the url.
         */
        void reportPhase(String url);

        /**
         * Shows the title bar, from which the page can be loaded again.
         */
        void setupToolbar();

        void showProgress();

        void hideProgress();
    }

    interface OilPresenter extends BasePresenter<OilCzbView> {

        void reload();
    }

    interface OilCzbModel {

        /**
         * The address of the fuel-station page.
         */
        Observable<String> getPageUrl();
    }
}
