/*
 * Stand-in for the web container SDK (KNB/Titans) model: the result of an action call.
 */
package com.dianping.titansmodel;

public class ActionResult {
}
