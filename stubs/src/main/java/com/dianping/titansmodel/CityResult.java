/*
 * Stand-in for the web container SDK (KNB/Titans) model: the result of a city call.
 */
package com.dianping.titansmodel;

public class CityResult {

    /** The URL of the page that asked. */
    public String url;
    public String cityName;
    public String cityCode;
}
