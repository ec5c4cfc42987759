package com.meituan.qcs.r.user.listener;

/**
 * Told by UserManager when the stored user's city id changes.
 */
public interface CityIdChangeListener {

    void onCityIdChanged(int oldCityId, int newCityId);
}
