package com.meituan.android.paybase.idcard.bean;

import java.io.Serializable;

/**
 * Result of checking the uploaded id card: 1 when the card was accepted.
 */
public class AuthenticationResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private int isAccessed;

    public int getIsAccessed() {
        return isAccessed;
    }
}
