/*
 * Carries the settings handed to the IM service: which environment to use, the client version as a
 * short, and how many retries to allow.
 */
package com.meituan.qcs.r.module.im.api;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Im服务选项
 *
 */
public final class ImApiOptions {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int MODE_PRIMARY = 1;
    public static final int MODE_SECONDARY = 2;

    public IMService.Environment environment;
    public short clientVersion;
    public int retryTimes;

    /**
     * Stores each argument as given with no checks, so a null environment or a negative retry
     * count is kept unchanged.
     */
    public ImApiOptions(IMService.Environment environment, short clientVersion, int retryTimes) {
        this.environment = environment;
        this.clientVersion = clientVersion;
        this.retryTimes = retryTimes;

    }
}
