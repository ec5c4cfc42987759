package com.meituan.qcs.r.bean.user;

/**
 * The state of the driver's account: normal, banned, not registered, or one of the review states.
 * valueOf reads it from the registration, audit and ban states of {@link DriverStatus}. Only a
 * NORMAL account may work; the others see the account-status page.
 */
public enum AccountStatus {
    NORMAL,
    FORBIDDEN,
    UNREGISTER,
    AUDITING,
    REJECT,
    COMPLETE_DIVIDER_INFO;

    /**
     * FORBIDDEN when banned (newBanStatus other than 0), else UNREGISTER while registration is not
     * finished (regStatus other than 1), else AUDITING while the audit has not passed (auditStatus
     * other than 1), else NORMAL.
     */
    public static AccountStatus valueOf(int regStatus, int auditStatus, int newBanStatus) {
        if (newBanStatus != 0) {
            return FORBIDDEN;
        }
        if (regStatus != 1) {
            return UNREGISTER;
        }
        if (auditStatus != 1) {
            return AUDITING;
        }
        return NORMAL;
    }
}
