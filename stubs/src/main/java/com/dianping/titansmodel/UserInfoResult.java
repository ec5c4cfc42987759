/*
 * Stand-in for the web container SDK (KNB/Titans) model: the result of a user info call.
 */
package com.dianping.titansmodel;

public class UserInfoResult {

    public String userId;
    public String token;
}
