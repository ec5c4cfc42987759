/*
 * Builds an explicit intent by class name, so this module needs no compile-time reference to the
 * dev activity; the caller starts it.
 */
package com.meituan.qcs.r.module.dev;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.dev.api.IDevRouter;

/**
 * Opens the dev tools (com.meituan.qcs.r.module.dev.ui.DevActivity).
 */
public final class DevRouterImpl implements IDevRouter {

    @Override
    public Intent getDevIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.meituan.qcs.r.module.dev.ui.DevActivity");
        return intent;
    }
}
