/*
 * Stand-in for the web container SDK (KNB/Titans) model: the result of a call that carries no data.
 */
package com.dianping.titansmodel;

public class SimpleResult {
}
