package com.meituan.qcs.android.aop;

import android.content.Context;

import com.meituan.qcs.android.aop.interfaces.AppInfo;
import com.meituan.qcs.android.aop.interfaces.AopLogger;
import com.meituan.qcs.r.android.aop.AopConfig;

/**
 * Holds what the AOP hooks run with: the app context and id, the debug flag, the app info, the
 * config, the channel and the log output. The app sets it up once at start.
 */
public final class AopHolder {

    private static final AopHolder INSTANCE = new AopHolder();

    public Context context;

    public int appId;

    public boolean debug;

    /** The app identifiers. */
    public AppInfo c;

    /** The config of the hooks. */
    public AopConfig b_3;

    /** A setting string; the app leaves it empty. */
    public String g;

    /** The log output. */
    public AopLogger e;

    private AopHolder() {
    }

    public static AopHolder a() {
        return INSTANCE;
    }

    /**
     * Sets the app context and the app id.
     */
    public void a(Context context, int appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    /**
     * Sets the debug flag.
     */
    public void a(boolean debug) {
        this.debug = debug;
    }
}
