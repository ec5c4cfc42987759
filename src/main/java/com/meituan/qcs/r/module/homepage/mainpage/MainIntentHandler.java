package com.meituan.qcs.r.module.homepage.mainpage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.meituan.qcs.r.schema.router.QcsRouter;

/**
 * Takes the intents of the main page that carry an in-app link (their data): the link is opened
 * through the scheme router and the main page's extras are not looked at.
 */
public final class MainIntentHandler {

    private MainIntentHandler() {
    }

    /**
     * True when the intent was an in-app link and was handed to the router.
     */
    public static boolean intercept(Activity activity, Intent intent) {
        Uri link = intent.getData();
        if (link == null || QcsRouter.parse(link) == QcsRouter.SchemePath.WorkBench) {
            return false;
        }
        return QcsRouter.route(activity, link);
    }
}
