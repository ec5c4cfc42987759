package com.meituan.qcs.android.voice.base.business;

import android.content.Context;

/**
 * Registered by the app (ServiceLoader key InitPlayerImpl) to set up its sound players when the
 * sound module starts.
 */
public interface InitPlayerListener {

    void onInitPlayer(Context context);
}
