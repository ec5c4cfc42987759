package com.meituan.qcs.r.module.splash.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the splash screen.
 */
public interface SplashRouter {

    Intent getSplashIntent(Context context);
}
