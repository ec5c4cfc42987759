package com.meituan.qcs.r.module.homepage.room.entry;

/**
 * A workbench message stored on the device: its id and when it came.
 */
public class MessageEntry {

    public String msgId;

    public long time;

    public MessageEntry(String msgId, long time) {
        this.msgId = msgId;
        this.time = time;
    }
}
