package com.meituan.qcs.r.module.splash.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the splash screen from other modules (the app's own links go through it).
 */
public interface SplashRouter {

    Intent getSplashIntent(Context context);
}
