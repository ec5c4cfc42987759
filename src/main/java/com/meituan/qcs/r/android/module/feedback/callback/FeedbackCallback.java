package com.meituan.qcs.r.android.module.feedback.callback;

/**
 * What the screenshot feedback asks of the app.
 */
public interface FeedbackCallback {

    /**
     * The customer service page that a feedback opens.
     */
    String getServiceUrl();

    boolean isDebug();
}
