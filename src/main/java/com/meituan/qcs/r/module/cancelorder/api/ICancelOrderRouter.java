package com.meituan.qcs.r.module.cancelorder.api;

/**
 * The cancel-order pages.
 */
public interface ICancelOrderRouter {

    /**
     * Closes the cancel page when it is open.
     */
    void closeCancelPage();
}
