package com.meituan.android.paybase.idcard.bean;

import java.io.Serializable;

/**
 * The user's real-name status: whether the user is verified (1) and the name on the id card.
 */
public class AuthenticationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int isAuthenticated;
    private IdentityCardInfo identityCardInfo;

    public int getIsAuthenticated() {
        return isAuthenticated;
    }

    public IdentityCardInfo getIdentityCardInfo() {
        return identityCardInfo;
    }

    /** The id card the user verified with. */
    public static class IdentityCardInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private String userName;

        public String getUserName() {
            return userName;
        }
    }
}
