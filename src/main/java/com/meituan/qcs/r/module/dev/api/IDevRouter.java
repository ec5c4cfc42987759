package com.meituan.qcs.r.module.dev.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the dev tools.
 */
public interface IDevRouter {

    Intent getDevIntent(Context context);
}
