/*
 * Stand-in for the web container SDK (KNB/Titans) model: the result of an event call.
 */
package com.dianping.titansmodel;

public class EventResult {
}
