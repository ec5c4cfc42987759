/*
 * Wraps one websocket and forwards its events to a single, replaceable listener. connect moves the
 * session from idle to connecting and opens the socket; the socket's callbacks then move it to
 * open or closed, and close ends it from the app's side. State and listener are volatile because
 * the socket's callbacks and the app's calls can come from different threads.
 */
package com.meituan.qcs.xchannel.websocket.connection;

import com.cip.sharksocket.SocketClient;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One websocket from its connect to its close; what happens on it goes to its listener.
 */
public final class SocketSession {

    /**
     * A session reaches the open state only from connecting.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_OPEN = 2;
    private static final int STATE_CLOSED = 3;

    private static final AtomicInteger NEXT_CONN_ID = new AtomicInteger(1);

    /**
     * Ids start at 1 and rise by one for each session in the process, so 0 never names a session.
     */
    private final int connId = NEXT_CONN_ID.getAndIncrement();
    private volatile int state = STATE_IDLE;
    private volatile SocketEventListener listener;
    private WebSocket webSocket;

    public int getConnId() {
        return connId;
    }

    public void setListener(SocketEventListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the listener only when it is the one passed in, so an earlier owner cannot remove a
     * newer listener.
     */
    public void removeListener(SocketEventListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void connect(Request request, SocketClient client) {
        state = STATE_CONNECTING;
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // If close ran before the handshake finished, the open is dropped and the session
                // stays closed.
                if (state != STATE_CONNECTING) {
                    return;
                }
                state = STATE_OPEN;
                // The listener is read once into a local, so a concurrent close or removeListener
                // cannot null it between the check and the call.
                SocketEventListener listener = SocketSession.this.listener;
                if (listener != null) {
                    listener.onOpen(SocketSession.this, response);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                // Messages are passed on in any state, as long as a listener is set.
                SocketEventListener listener = SocketSession.this.listener;
                if (listener != null) {
                    listener.onMessage(SocketSession.this, bytes);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                state = STATE_CLOSED;
                // The close is echoed back. Code 1005 means no status was received and may not be
                // sent in a close frame under RFC 6455, so it is answered with 1000.
                webSocket.close(code == 1005 ? 1000 : code, null);
                SocketEventListener listener = SocketSession.this.listener;
                if (listener != null) {
                    listener.onClosing(SocketSession.this, code, reason);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                state = STATE_CLOSED;
                SocketEventListener listener = SocketSession.this.listener;
                if (listener != null) {
                    // Without a handshake response, the code is -1 and the message is the
                    // throwable's.
                    listener.onFailure(SocketSession.this, t, response != null ? response.code() : -1,
                            response != null ? response.message() : t.getMessage());
                }
            }
        });
    }

    /**
     * Sends a binary frame: its size when it was queued, 0 when the socket would not take it, -1
     * when the session is not open.
     */
    public int send(ByteString bytes) {
        // Idle, connecting and closed sessions all give -1.
        if (state != STATE_OPEN || webSocket == null) {
            return -1;
        }
        // OkHttp's send returns false when the socket is closing or its outgoing queue is full,
        // which gives 0 here.
        return webSocket.send(bytes) ? bytes.size() : 0;
    }

    /**
     * Closes the socket; its listener hears nothing more.
     */
    public void close() {
        state = STATE_CLOSED;
        // The listener is cleared first, so the closing callbacks this close triggers reach no
        // one.
        listener = null;
        if (webSocket != null) {
            // 1000 is the normal-closure code.
            webSocket.close(1000, null);
        }
    }

    /**
     * Idle and closed sessions are neither active nor connecting.
     */
    public boolean isActive() {
        return state == STATE_OPEN;
    }

    public boolean isConnecting() {
        return state == STATE_CONNECTING;
    }
}
