package com.meituan.qcs.logger;

import android.util.Log;

/**
 * Log levels of {@link Logger}, from the most to the least detailed. A message is written when its
 * level is at or above the level the logger keeps.
 */
public enum Level {
    TRACE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    ERROR(Log.ERROR);

    /** The android.util.Log priority a message of this level is written with. */
    final int priority;

    Level(int priority) {
        this.priority = priority;
    }
}
