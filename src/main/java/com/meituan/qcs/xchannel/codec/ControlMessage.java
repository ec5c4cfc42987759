package com.meituan.qcs.xchannel.codec;

/**
 * An acknowledgement, or an event with its name and data.
 */
public final class ControlMessage extends Message2 {

    public String event;
    public String data;

    /**
     * An acknowledgement.
     */
    public ControlMessage() {
        super(OpCode.ACK);
    }

    /**
     * An event.
     */
    public ControlMessage(String event, String data) {
        super(OpCode.EVENT);
        this.event = event;
        this.data = data;
    }
}
