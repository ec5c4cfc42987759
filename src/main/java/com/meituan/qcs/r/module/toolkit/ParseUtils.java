package com.meituan.qcs.r.module.toolkit;

/**
 * Reads numbers from text; text that is no number gives 0.
 */
public final class ParseUtils {

    private ParseUtils() {
    }

    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0d;
        }
    }

    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
