package com.meituan.qcs.r.module.im.api;

import java.util.Map;

/**
 * The driver's chat sessions.
 */
public interface IDriverSessionList {

    /**
     * Opens the chat of the session (chatId, peerUid, category, peerAppId, channel).
     */
    void openSessionDetail(Map<String, Object> session);
}
