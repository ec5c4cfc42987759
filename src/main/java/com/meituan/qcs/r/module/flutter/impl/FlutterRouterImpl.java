/*
 * Points every Flutter page at one host activity, and the page name, cid and parameters ride along
 * as extras.
 */
package com.meituan.qcs.r.module.flutter.impl;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;

import java.util.HashMap;
import java.util.Map;

import standin.flutter.FlutterPageActivity;

/**
 * Opens the Flutter host's page for a page name, with the page's cid and parameters. Registered in
 * the ServiceLoader table.
 */
public class FlutterRouterImpl implements IFlutterRouter {

    @Override
    public Intent getFlutterIntent(Context context, String pageName, String cid) {
        // Delegates with null parameters, so the page receives an empty map.
        return getFlutterIntent(context, pageName, cid, null);
    }

    @Override
    public Intent getFlutterIntent(Context context, String pageName, String cid, Map<String, Object> params) {
        Intent intent = new Intent(context, FlutterPageActivity.class);
        intent.putExtra(FlutterPageActivity.EXTRA_PAGE, pageName);
        intent.putExtra(FlutterPageActivity.EXTRA_CID, cid);
        // The parameters are copied into a new HashMap, and null becomes an empty map. The page
        // always gets a map, and changes the caller makes later do not reach this Intent.
        intent.putExtra(FlutterPageActivity.EXTRA_PARAMS, params == null ? new HashMap<String, Object>() : new HashMap<>(params));
        return intent;
    }
}
