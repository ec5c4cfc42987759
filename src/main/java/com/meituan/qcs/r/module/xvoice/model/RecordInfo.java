package com.meituan.qcs.r.module.xvoice.model;

/**
 * The recording XvoiceManager started last: its order, voice id and stream URL.
 */
public final class RecordInfo {

    public final String orderId;
    public final String voiceId;
    public final String streamUrl;

    public RecordInfo(String orderId, String voiceId, String streamUrl) {
        this.orderId = orderId;
        this.voiceId = voiceId;
        this.streamUrl = streamUrl;
    }
}
