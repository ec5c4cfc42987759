package com.meituan.qcs.r.module.homepage.api;

import android.content.Context;

/**
 * Opens the main page from other modules.
 */
public interface IMainActivityRouter {

    void startMainActivity(Context context);
}
