/*
 * Stand-in for the liveness SDK's listener of its internal errors.
 */
package com.meituan.banma.bioassay;

public interface BioassayErrorListener {

    void onError(String shortMsg, String tag, String detail);
}
