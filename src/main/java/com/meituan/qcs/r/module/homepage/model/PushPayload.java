package com.meituan.qcs.r.module.homepage.model;

/**
 * The data of a "Dispatch" push: its type (0 and 1 a message, 5 a dialog).
 */
public class PushPayload {

    public int type;
}
