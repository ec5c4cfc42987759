package com.meituan.qcs.r.module.worksetting.ui;

import com.meituan.qcs.r.bean.user.DispatchType;

/**
 * Holds the driver's dispatch type as the work settings page last loaded or saved it.
 */
public final class GsonProvider {

    private static final GsonProvider INSTANCE = new GsonProvider();

    private volatile int dispatchType = DispatchType.GRAB;

    private GsonProvider() {
    }

    public static GsonProvider getInstance() {
        return INSTANCE;
    }

    public void setDispatchType(int dispatchType) {
        this.dispatchType = dispatchType;
    }

    public int getDispatchType() {
        return dispatchType;
    }
}
