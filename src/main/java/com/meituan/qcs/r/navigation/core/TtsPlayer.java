package com.meituan.qcs.r.navigation.core;

/**
 * Speaks a navigation message.
 */
public interface TtsPlayer {

    void play(String text);
}
