package com.meituan.qcs.r.module.im.inner.utils;

/**
 * Helpers for IM sessions.
 */
public final class SessionUtils {

    /**
     * Session category of a group chat (a fleet).
     */
    public static final int CATEGORY_GROUP = 2;

    private SessionUtils() {
    }

    public static boolean isGroup(int category) {
        return category == CATEGORY_GROUP;
    }
}
