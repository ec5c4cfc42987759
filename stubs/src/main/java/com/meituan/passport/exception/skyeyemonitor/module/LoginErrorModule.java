/*
 * Stand-in for the passport (account) SDK's monitor module of sign-in errors: the error codes it
 * is given go to the passport log (no monitoring service here).
 */
package com.meituan.passport.exception.skyeyemonitor.module;

import com.meituan.passport.utils.PassportLogUtils;

import java.util.Map;

public class LoginErrorModule {

    public void analyzeErrorCode(int code, Map<String, Object> values) {
        PassportLogUtils.log("LoginErrorModule", "code " + code + " ", String.valueOf(values));
    }
}
