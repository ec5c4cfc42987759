/*
 * Stand-in for the bank-card OCR engine's card finder (a native library). It checks the camera
 * frame, copies its luminance into the 428x270 card picture and reports a card when the frame is
 * not of one even brightness. The native edge and perspective search is not rebuilt.
 */
package com.meituan.android.indentifycard;

public class ExtractBankCard {

    /** Brightness spread (0..255) above which the frame is taken to show a card. */
    private static final int CARD_CONTRAST = 32;

    /**
     * True when data holds one NV21 frame of the given size (12 bits per pixel).
     */
    public boolean prepareFrame(byte[] data, int width, int height) {
        return data != null && width > 0 && height > 0 && data.length == width * height * 3 / 2;
    }

    /**
     * Scales the frame's luminance plane into cardPic (grey ARGB pixels, cardPic.length / 270
     * wide) and returns 1 when the frame shows a card, 0 when it does not.
     */
    public int detectCard(byte[] data, int width, int height, int[] cardPic, int top, int bottom) {
        if (!prepareFrame(data, width, height) || cardPic == null || cardPic.length == 0) {
            return 0;
        }
        int picHeight = 270;
        int picWidth = cardPic.length / picHeight;
        int min = 255;
        int max = 0;
        for (int y = 0; y < picHeight; y++) {
            int srcY = y * height / picHeight;
            for (int x = 0; x < picWidth; x++) {
                int srcX = x * width / picWidth;
                int luma = data[srcY * width + srcX] & 0xFF;
                min = Math.min(min, luma);
                max = Math.max(max, luma);
                cardPic[y * picWidth + x] = 0xFF000000 | (luma << 16) | (luma << 8) | luma;
            }
        }
        return max - min > CARD_CONTRAST ? 1 : 0;
    }

    /**
     * Trims the card picture below the given row in the native engine; the stand-in leaves the
     * pixels as they are.
     */
    public void cropFrame(int width, int height, int[] cardPic, int bottom) {
    }
}
