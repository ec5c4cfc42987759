package com.meituan.qcs.r.android.module.feedback.impl;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.feedback.api.IActivityRouter;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.roc.android.RocConstants;

/**
 * Opens the feedback page: the customer service page that a feedback opens (entry type 1, as the
 * app's FeedbackCallback names it), in the app's web page. Registered in the ServiceLoader table.
 */
public class ActivityRouterImp implements IActivityRouter {

    private static final int FEEDBACK_SERVICE_TYPE = 1;

    @Override
    public Intent getFeedbackIntent(Context context) {
        return ServiceLocator.getService(IWebViewService.class).getWebViewIntent(context,
                RocConstants.CustomerServiceUrls.getServiceUrl(FEEDBACK_SERVICE_TYPE, null));
    }
}
