package com.meituan.qcs.r.navigation.core;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.navigation.tools.LogTagUtils;

/**
 * The voice side of a navigation session.
 */
public class NaviSession {
    private static final String TAG = LogTagUtils.buildTag("NaviSession");

    /**
     * Speaks text through the given player; without a player the text is only logged.
     */
    public void broadcast(String text, TtsPlayer player) {
        Logger.i(TAG, "broadcast: " + text);
        if (player != null) {
            player.play(text);
        }
    }
}
