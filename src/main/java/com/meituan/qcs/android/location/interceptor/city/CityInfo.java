/*
 * Holds a city's id, name and code, all fixed at construction; CityInterceptor copies the id and
 * name onto each valid fix.
 */
package com.meituan.qcs.android.location.interceptor.city;

/**
 * The city a location lies in.
 */
public class CityInfo {
    private final String cityId;
    private final String cityName;
    /**
     * CityInterceptor never reads this value.
     */
    private final String cityCode;

    public CityInfo(String cityId, String cityName, String cityCode) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }
}
