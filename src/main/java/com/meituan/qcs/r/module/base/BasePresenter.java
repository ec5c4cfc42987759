package com.meituan.qcs.r.module.base;

/**
 * The logic behind a {@link BaseView}. A screen attaches its view once the views are bound and
 * detaches it when the screen goes away; the presenter must not touch the view after that.
 */
public interface BasePresenter<V extends BaseView> {

    void onAttachView(V view);

    void onDetachView(V view);
}
