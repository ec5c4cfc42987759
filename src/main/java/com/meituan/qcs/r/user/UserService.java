package com.meituan.qcs.r.user;

import com.meituan.qcs.r.user.listener.CityIdChangeListener;
import com.meituan.qcs.r.user.listener.LoginListener;

/**
 * The signed-in user's id, token and city, with listeners for login and city changes.
 * UserManager is the one implementation.
 */
public interface UserService {

    String getUserId();

    String getToken();

    int getCityId();

    void addLoginListener(LoginListener listener);

    void addCityIdChangeListener(CityIdChangeListener listener);
}
