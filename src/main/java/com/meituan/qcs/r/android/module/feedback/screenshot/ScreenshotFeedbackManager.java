package com.meituan.qcs.r.android.module.feedback.screenshot;

import android.content.Context;

import com.meituan.qcs.r.android.module.feedback.callback.FeedbackCallback;

/**
 * Feedback from a screenshot, set up with the app's callback, which names the customer service
 * page. No screenshot is watched in this build, so init keeps nothing.
 */
public final class ScreenshotFeedbackManager {
    private static final ScreenshotFeedbackManager INSTANCE = new ScreenshotFeedbackManager();

    private ScreenshotFeedbackManager() {
    }

    public static ScreenshotFeedbackManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, FeedbackCallback callback) {
    }
}
