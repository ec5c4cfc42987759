package com.meituan.qcs.xchannel.codec;

/**
 * A request of the server: the URL it names and its body.
 */
public final class RequestMessage extends Message2 {

    private final long id;
    public String url;
    public String body;

    public RequestMessage(long id, String url, String body) {
        super(OpCode.REQUEST);
        this.id = id;
        this.url = url;
        this.body = body;
    }

    public long getId() {
        return id;
    }
}
