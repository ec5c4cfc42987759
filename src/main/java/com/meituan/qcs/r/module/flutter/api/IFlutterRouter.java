/*
 * Builds Intents for Flutter pages by page name and cid, optionally with parameters; the default
 * methods also launch them from any Context.
 */
package com.meituan.qcs.r.module.flutter.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Opens Flutter pages by page name.
 */
public interface IFlutterRouter {

    Intent getFlutterIntent(Context context, String pageName, String cid);

    Intent getFlutterIntent(Context context, String pageName, String cid, Map<String, Object> params);

    default void startFlutterActivity(Context context, String pageName, String cid, Map<String, Object> params) {
        Intent intent = getFlutterIntent(context, pageName, cid, params);
        // Launching from a Context that is not an Activity, such as the application, needs a new
        // task, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same launch without parameters; the implementation decides what the page gets in their
     * place.
     */
    default void startFlutterActivity(Context context, String pageName, String cid) {
        Intent intent = getFlutterIntent(context, pageName, cid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
