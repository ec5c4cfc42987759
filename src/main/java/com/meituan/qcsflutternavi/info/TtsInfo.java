package com.meituan.qcsflutternavi.info;

/**
 * A voice prompt of the engine, for Flutter.
 */
public class TtsInfo {
    public String text;
}
