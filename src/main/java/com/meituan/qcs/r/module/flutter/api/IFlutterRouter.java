package com.meituan.qcs.r.module.flutter.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the app's Flutter pages.
 */
public interface IFlutterRouter {

    /**
     * The intent of the Flutter page with the analytics cid.
     */
    Intent getFlutterIntent(Context context, String page, String cid);
}
