/*
 * Stand-in for the liveness SDK's log hook: the host hands the SDK its logger.
 */
package com.meituan.banma.bioassay;

public interface BioassayLogger {

    void info(String tag, String msg);

    void debug(String tag, String msg);

    void error(String tag, String msg);
}
