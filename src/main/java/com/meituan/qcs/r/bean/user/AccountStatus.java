package com.meituan.qcs.r.bean.user;

/**
 * The state of the driver's account: normal, banned, not registered, or one of the review states.
 */
public enum AccountStatus {
    NORMAL,
    FORBIDDEN,
    UNREGISTER,
    AUDITING,
    REJECT,
    COMPLETE_DIVIDER_INFO
}
