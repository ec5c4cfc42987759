/*
 * Stand-in for the web container SDK (KNB/Titans) model: the arguments of a share call.
 */
package com.dianping.titansmodel.apimodel;

public class ShareParams {

    public String title;
    /** The address to share. */
    public String url;
}
