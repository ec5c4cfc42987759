package com.meituan.qcs.r.android.module.feedback.screenshot;

import android.content.Context;

import com.meituan.qcs.r.android.module.feedback.callback.FeedbackCallback;

/**
 * Feedback from a screenshot: set up once with the app's callback, which names the customer
 * service page.
 */
public final class ScreenshotFeedbackManager {
    private static final ScreenshotFeedbackManager INSTANCE = new ScreenshotFeedbackManager();

    private Context context;
    private FeedbackCallback callback;

    private ScreenshotFeedbackManager() {
    }

    public static ScreenshotFeedbackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, FeedbackCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }
}
