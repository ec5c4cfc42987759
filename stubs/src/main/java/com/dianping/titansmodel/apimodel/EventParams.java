/*
 * Stand-in for the web container SDK (KNB/Titans) model: the arguments of an event call.
 */
package com.dianping.titansmodel.apimodel;

public class EventParams {
}
