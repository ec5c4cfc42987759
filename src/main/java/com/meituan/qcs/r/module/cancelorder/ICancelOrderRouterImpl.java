package com.meituan.qcs.r.module.cancelorder;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.cancelorder.api.ICancelOrderRouter;

import standin.flutter.FlutterPageActivity;

/**
 * The cancel-order pages: the cancel page is the Flutter page "cancelOrder". Registered in the
 * ServiceLoader table.
 */
public class ICancelOrderRouterImpl implements ICancelOrderRouter {

    private static final String TAG = "ICancelOrderRouterImpl";

    private static final String CANCEL_PAGE = "cancelOrder";

    @Override
    public void closeCancelPage() {
        Logger.i(TAG, "closeCancelPage");
        FlutterPageActivity.close(CANCEL_PAGE);
    }
}
