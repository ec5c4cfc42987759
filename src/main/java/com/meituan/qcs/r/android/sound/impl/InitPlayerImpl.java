package com.meituan.qcs.r.android.sound.impl;

import android.content.Context;

import com.meituan.qcs.android.voice.base.business.InitPlayerListener;
import com.meituan.qcs.r.android.sound.TtsSoundsPlayerManager;

/**
 * Sets up the app's TTS players when the sound module starts.
 */
public class InitPlayerImpl implements InitPlayerListener {

    @Override
    public void onInitPlayer(Context context) {
        TtsSoundsPlayerManager.initPlayers(context);
    }
}
