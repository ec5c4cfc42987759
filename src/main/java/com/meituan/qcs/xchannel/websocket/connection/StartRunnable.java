package com.meituan.qcs.xchannel.websocket.connection;

import com.meituan.qcs.xchannel.util.LogUtil;

/**
 * The first connect of a started connection, run on the channel's thread.
 */
final class StartRunnable implements Runnable {

    private final SocketConnection connection;

    StartRunnable(SocketConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        try {
            connection.connect();
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }
}
