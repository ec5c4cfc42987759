package com.meituan.qcs.r.module.homepage.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the main page from other modules.
 */
public interface IMainActivityRouter {

    void startMainActivity(Context context);

    Intent getMainActivityIntent(Context context);

    default Intent createMainIntent(Context context) {
        return getMainActivityIntent(context);
    }

    /**
     * Asks the main page to start (true) or stop (false) taking orders.
     */
    void changeWorkStatus(Activity activity, boolean working);
}
