package com.meituan.qcs.r.bean.user;

/**
 * The state of a driver's account, read from the registration, audit and ban states of
 * {@link DriverStatus}. Only a NORMAL account may work; the others see the account-status page.
 */
public enum AccountStatus {

    NORMAL,
    /** Registration is not finished (regStatus other than 1). */
    UNREGISTERED,
    /** Registered, the audit has not passed (auditStatus other than 1). */
    UNAUDITED,
    /** Banned (newBanStatus other than 0). */
    BANNED;

    public static AccountStatus valueOf(int regStatus, int auditStatus, int newBanStatus) {
        if (newBanStatus != 0) {
            return BANNED;
        }
        if (regStatus != 1) {
            return UNREGISTERED;
        }
        if (auditStatus != 1) {
            return UNAUDITED;
        }
        return NORMAL;
    }
}
