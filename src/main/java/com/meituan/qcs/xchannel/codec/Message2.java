package com.meituan.qcs.xchannel.codec;

/**
 * A frame of the channel.
 */
public abstract class Message2 {

    /**
     * What a frame is: an acknowledgement, an event, a request of the server or the response to a
     * request of the app.
     */
    public enum OpCode {
        ACK(1),
        EVENT(2),
        REQUEST(3),
        RESPONSE(4);

        final int value;

        OpCode(int value) {
            this.value = value;
        }

        static OpCode of(int value) {
            for (OpCode opCode : values()) {
                if (opCode.value == value) {
                    return opCode;
                }
            }
            return null;
        }
    }

    private final OpCode opCode;

    protected Message2(OpCode opCode) {
        this.opCode = opCode;
    }

    public OpCode getOpCode() {
        return opCode;
    }
}
