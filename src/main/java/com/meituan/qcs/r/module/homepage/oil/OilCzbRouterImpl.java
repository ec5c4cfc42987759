/*
 * Returns an explicit intent that names the fuel screen's activity by a string class name; nothing
 * is started here.
 */
package com.meituan.qcs.r.module.homepage.oil;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.homepage.api.IOilCzbRouter;

/**
 * Opens the fuel page (com.meituan.qcs.r.module.homepage.oil.OilCzbActivity).
 */
public final class OilCzbRouterImpl implements IOilCzbRouter {

    @Override
    public Intent getOilCzbIntent(Context context) {
        Intent intent = new Intent();
        // Only the component is set; no extras or flags are added.
        intent.setClassName(context, "com.meituan.qcs.r.module.homepage.oil.OilCzbActivity");
        return intent;
    }
}
