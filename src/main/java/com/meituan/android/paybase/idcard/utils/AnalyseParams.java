package com.meituan.android.paybase.idcard.utils;

/**
 * The values of the current id-card check, which every page of the flow logs and passes on. The
 * demo page sets them from its deep link; each group of names holds one value: the business
 * (bizId, bizType, scene, eventLabel), whether a hand-held photo is needed, "0" for no
 * (needHandIdPhoto, sceneType, source, eventValue) and the verified name (userName,
 * highlightText).
 */
public final class AnalyseParams {

    public static String bizId;
    public static String bizType;
    public static String scene;
    public static String eventLabel;

    public static String needHandIdPhoto;
    public static String sceneType;
    public static String source;
    public static String eventValue;

    public static String userName;
    public static String highlightText;

    private AnalyseParams() {
    }
}
