/*
 * Stand-in for the web container SDK (KNB/Titans) model: the result of a share call.
 */
package com.dianping.titansmodel;

public class ShareResult {
}
