/*
 * Gives other modules an intent for the fuel page; the caller starts it.
 */
package com.meituan.qcs.r.module.homepage.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the fuel page.
 */
public interface IOilCzbRouter {

    Intent getOilCzbIntent(Context context);
}
