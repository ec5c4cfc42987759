package com.meituan.android.yoda.bean;

/**
 * What a verification page shows the user before the input.
 */
public class Prompt {
    public String message;
    /**
     * The masked answer, '*' for each character to fill in.
     */
    public String defaultShowFull;
    public String paytype;
    public String paydate;
    public String payno;
    public int remaincount;
}
