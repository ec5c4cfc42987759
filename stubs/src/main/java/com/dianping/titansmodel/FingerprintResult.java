/*
 * Stand-in for the web container SDK (KNB/Titans) model: the result of a fingerprint call.
 */
package com.dianping.titansmodel;

public class FingerprintResult {

    /** The device fingerprint handed to the page. */
    public String fingerprint;
}
