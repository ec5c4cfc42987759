package com.meituan.qcs.r.module.base;

/**
 * A screen part driven by a {@link BasePresenter}. The presenter hands itself to its view through
 * {@link #setPresenter(BasePresenter)}.
 */
public interface BaseView {

    void setPresenter(BasePresenter presenter);
}
