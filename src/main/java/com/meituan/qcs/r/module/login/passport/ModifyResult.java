/*
 * Plain result holders: Phone carries a country code and a number as strings, Password a success
 * flag; both are inner, non-static classes, so each needs an enclosing ModifyResult.
 */
package com.meituan.qcs.r.module.login.passport;

import com.meituan.robust.ChangeQuickRedirect;

public class ModifyResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    public class Phone {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String countryCode;

        public String phone;
    }

    public class Password {
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean isSuccess;
    }
}
