package com.meituan.qcs.xchannel.codec;

/**
 * The server's response to the request with the same id.
 */
public final class ResponseMessage extends Message2 {

    private final long id;
    public int msgCode;
    public String body;

    public ResponseMessage(long id, int msgCode, String body) {
        super(OpCode.RESPONSE);
        this.id = id;
        this.msgCode = msgCode;
        this.body = body;
    }

    public long getId() {
        return id;
    }
}
