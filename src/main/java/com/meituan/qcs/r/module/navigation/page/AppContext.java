package com.meituan.qcs.r.module.navigation.page;

import com.meituan.qcs.r.navigation.core.TtsPlayer;

/**
 * The app's settings for the navigation page, handed to NavigationPageManager. The engine
 * settings go into the session's NaviBuilder as they are; null keeps the engine's own default.
 */
public interface AppContext {

    default Object getRouteConfig() {
        return null;
    }

    default Object getGuideConfig() {
        return null;
    }

    default Object getCameraConfig() {
        return null;
    }

    default Object getMapConfig() {
        return null;
    }

    default Object getVoiceConfig() {
        return null;
    }

    /**
     * The player of the page's own messages; null leaves them unspoken.
     */
    default TtsPlayer getTtsPlayer() {
        return null;
    }

    default Object getVoiceCallback() {
        return null;
    }
}
