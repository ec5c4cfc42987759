package com.meituan.qcs.xchannel.websocket.connection;

import com.cip.sharksocket.SocketClient;
import com.meituan.qcs.xchannel.util.LogUtil;

/**
 * Writes the socket client's log lines to the channel's log, with the session they belong to.
 */
final class ClientBuilderCallback implements SocketClient.Callback {

    private final SocketConnection connection;

    ClientBuilderCallback(SocketConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onLog(String message) {
        SocketSession session = connection.session;
        LogUtil.detail("client connid=" + (session != null ? session.getConnId() : 0) + " " + message);
    }
}
