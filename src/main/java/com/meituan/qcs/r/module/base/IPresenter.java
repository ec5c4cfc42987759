package com.meituan.qcs.r.module.base;

/**
 * A presenter whose view is any {@link BaseView}; it casts the view to the one it drives.
 */
public interface IPresenter extends BasePresenter<BaseView> {
}
