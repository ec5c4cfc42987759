package com.meituan.qcs.r.bean.user;

/**
 * The driver's state as the back end reports it: the account's registration, audit and ban
 * states, whether the driver is at work (workStatus 1), the orders in service, and what the main
 * page shows with it.
 */
public class DriverStatus {

    public int regStatus;

    public int auditStatus;

    public int newBanStatus;

    /** 1 while the driver is at work and takes orders, 0 after work off. */
    public int workStatus;

    /** How orders reach the driver, see {@link DispatchType}. */
    public int dispatchType;

    public String driverId;

    /** The booked (pre) order that comes next, if any. */
    public String nextOrderId;

    /** The order in service, if any. */
    public String underwayOrderId;

    /** Nonzero asks the main page to look the order in service up again. */
    public int waitRetry;

    /** The page that tells a driver who cannot work yet what to do; built from the states when empty. */
    public String regJumpUrl;

    /** The version of the legal agreement the driver has to sign; empty when nothing is to sign. */
    public String legalAgreementSignature;

    public int canSelectProviderSize;

    public ProviderInfo usingProviderInfo;

    @Override
    public String toString() {
        return "DriverStatus{driverId=" + driverId + ", workStatus=" + workStatus + ", regStatus=" + regStatus
                + ", auditStatus=" + auditStatus + ", newBanStatus=" + newBanStatus + "}";
    }
}
