package com.meituan.qcs.r.module.homepage.model;

/**
 * The data of a "Dispatch" push: the notice's title and text, and its type (0 and 1 a message,
 * 5 a dialog).
 */
public class PushPayload extends HomeNoticeMessage {

    public int type;
}
