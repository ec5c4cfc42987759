/*
 * Stand-in for the bank-card OCR engine's digit reader (a native library). The reading itself is
 * not rebuilt: the engine reads the number that a run or a test shows it with show(...), and
 * reads nothing while none is shown.
 */
package com.meituan.android.indentifycard;

public class BankCardOcr {

    /** Rows of the 428x270 card picture that hold the number band. */
    private static final int NUMBER_TOP = 150;
    private static final int NUMBER_BOTTOM = 190;

    private static volatile String shownNumber;

    /**
     * The card number in front of the camera, digits in groups split by spaces
     * (e.g. "6222 0200 1234"); null takes the card away.
     */
    public static void show(String cardNumber) {
        shownNumber = cardNumber;
    }

    /**
     * Reads the number off the card picture. Fills startPos with the digits, digitOrNot with 1 for
     * each digit and a 0 before each group after the first, and croppedRange with the first and
     * last row of the number band. Returns the number of digits, 0 when none were read.
     */
    public int recognize(int width, int height, int[] cardPic, int[] startPos, int[] digitOrNot, int[] croppedRange) {
        String number = shownNumber;
        if (number == null || cardPic == null) {
            return 0;
        }
        int digits = 0;
        int slot = 0;
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c == ' ') {
                if (digits > 0 && slot < digitOrNot.length) {
                    digitOrNot[slot++] = 0;
                }
            } else if (Character.isDigit(c) && digits < startPos.length && slot < digitOrNot.length) {
                startPos[digits++] = c - '0';
                digitOrNot[slot++] = 1;
            }
        }
        croppedRange[0] = NUMBER_TOP;
        croppedRange[1] = NUMBER_BOTTOM;
        return digits;
    }
}
