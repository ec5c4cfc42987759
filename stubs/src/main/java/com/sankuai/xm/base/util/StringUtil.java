/*
 * Stands in for the IM SDK's string helpers.
 */
package com.sankuai.xm.base.util;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
