package com.meituan.qcs.r.module.toolkit;

import android.text.TextUtils;

/**
 * Parses the numbers that arrive as text (city ids and the like). Text that is empty or not a
 * number gives 0.
 */
public final class OrderTypeParser {

    private OrderTypeParser() {
    }

    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * An amount of money as the back end writes it (yuan, e.g. "35.50").
     */
    public static double parseMoney(String value) {
        return parseDouble(value);
    }

    public static double parseDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
