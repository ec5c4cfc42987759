/*
 * Stand-in for the locate SDK's options of an assist locator (a third-party location SDK that the
 * locate SDK loads by class name when the app ships it).
 */
package com.meituan.android.common.locate;

/**
 * Which assist locator to load ("assist_type_amap", "assist_type_tencent", "assist_type_baidu"),
 * how often it locates (ms) and its locate mode.
 */
public class MarsAssistOption {
    public String assistType;
    public long requestInterval;
    public int locateMode;
}
