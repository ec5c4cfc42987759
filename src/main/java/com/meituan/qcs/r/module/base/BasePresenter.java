package com.meituan.qcs.r.module.base;

/**
 * The presenter of a screen: it works for its view between onAttachView and onDetachView.
 */
public interface BasePresenter<V extends BaseView> {

    void onAttachView(V view);

    /**
     * The view is gone: the presenter drops it and stops the work it started for it.
     */
    void onDetachView(V view);
}
