package com.meituan.qcs.xchannel.websocket.connection;

import okhttp3.Response;
import okio.ByteString;

/**
 * Hears what happens on one socket session.
 */
public interface SocketEventListener {

    void onOpen(SocketSession session, Response response);

    void onMessage(SocketSession session, ByteString byteString);

    void onClosing(SocketSession session, int code, String reason);

    /**
     * The session failed; code and message are the HTTP status of the handshake, or -1 and the
     * error's message when there was no answer.
     */
    void onFailure(SocketSession session, Throwable t, int code, String message);
}
