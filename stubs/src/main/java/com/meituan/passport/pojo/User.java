/*
 * Stand-in for the passport (account) SDK's user: the signed-in account as the sign-in server
 * hands it out.
 */
package com.meituan.passport.pojo;

public class User {

    public long id;

    public String token;

    public String username;

    public String mobile;

    public String avatarurl;

    public int avatartype;

    /** 1 when the account has a password, 0 when not. */
    public int hasPassword;
}
