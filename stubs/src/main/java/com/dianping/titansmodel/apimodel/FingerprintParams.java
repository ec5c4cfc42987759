/*
 * Stand-in for the web container SDK (KNB/Titans) model: the arguments of a fingerprint call.
 */
package com.dianping.titansmodel.apimodel;

public class FingerprintParams {
}
