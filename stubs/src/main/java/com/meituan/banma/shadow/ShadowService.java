/*
 * Stand-in for the Shadow device-risk SDK's background service. No service is started.
 */
package com.meituan.banma.shadow;

import android.content.Context;

public final class ShadowService {

    private ShadowService() {
    }

    public static void start(Context context, ShadowServiceIntentExtra extra) {
    }
}
