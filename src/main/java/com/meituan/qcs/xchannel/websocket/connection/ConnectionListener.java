/*
 * Callbacks a socket connection makes for its connects and for its sessions' events. After the
 * connect starts, each callback also passes the session, so one listener can tell sessions apart.
 * Received frames arrive split by their decoded class into requests, responses and control
 * messages, the last covering both acknowledgements and events.
 */
package com.meituan.qcs.xchannel.websocket.connection;

import com.meituan.qcs.xchannel.codec.ControlMessage;
import com.meituan.qcs.xchannel.codec.RequestMessage;
import com.meituan.qcs.xchannel.codec.ResponseMessage;

import okhttp3.Response;

/**
 * Hears the connects of the socket connection and the messages it receives.
 */
public interface ConnectionListener {

    void onConnectStart(SocketConnection connection);

    void onOpen(SocketConnection connection, SocketSession session, Response response);

    void onRequest(SocketConnection connection, SocketSession session, RequestMessage message);

    void onResponse(SocketConnection connection, SocketSession session, ResponseMessage message);

    void onControl(SocketConnection connection, SocketSession session, ControlMessage message);

    void onClosing(SocketConnection connection, SocketSession session, int code, String reason);

    void onFailure(SocketConnection connection, SocketSession session, Throwable t, int code, String message);
}
