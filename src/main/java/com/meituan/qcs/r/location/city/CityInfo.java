package com.meituan.qcs.r.location.city;

/**
 * The city the driver is in, as the app's pages use it: its name, the app flavor that serves it
 * and the city's settings (null when not known).
 */
public class CityInfo {

    public String cityName;

    public String flavor;

    public Config config;

    public CityInfo(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getFlavor() {
        return flavor;
    }

    /**
     * The settings of a city.
     */
    public static class Config {

        /** Whether the city takes part in the CSC project. */
        public boolean cscEnabled;
    }
}
