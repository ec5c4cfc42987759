/*
 * Stand-in for the monitor SDK's base service, through which a module sends its monitoring
 * records for an app id. The upload is not rebuilt; the app subclass gives the union id.
 */
package com.dianping.monitor.impl;

import android.content.Context;

public abstract class BaseMonitorService {

    protected final Context context;
    protected final int appId;

    public BaseMonitorService(Context context, int appId) {
        this.context = context;
        this.appId = appId;
    }

    public abstract String getUnionid();
}
