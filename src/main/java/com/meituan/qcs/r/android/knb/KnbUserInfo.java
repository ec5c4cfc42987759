package com.meituan.qcs.r.android.knb;

import com.dianping.titansmodel.UserInfoResult;
import com.meituan.qcs.r.user.User;

/**
 * The user info a web page receives: the stored user together with the login service's current
 * login info.
 */
public final class KnbUserInfo extends UserInfoResult {

    public String loginInfo;

    public KnbUserInfo(User user, String loginInfo) {
        this.userId = user.getUserId();
        this.token = user.getToken();
        this.loginInfo = loginInfo;
    }
}
