/*
 * Hands back the feedback page's Intent rather than starting the page.
 */
package com.meituan.qcs.r.android.module.feedback.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the feedback page.
 */
public interface IActivityRouter {

    Intent getFeedbackIntent(Context context);
}
