package com.meituan.qcs.r.module.base;

/**
 * The view side of a screen's presenter.
 */
public interface BaseView {

    void setPresenter(BasePresenter presenter);
}
