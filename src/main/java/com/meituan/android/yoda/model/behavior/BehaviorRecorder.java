package com.meituan.android.yoda.model.behavior;

import android.view.View;

/**
 * Records how the user types into a verification input, for the risk check. The behaviour upload
 * is not part of this build: recording does nothing.
 */
public final class BehaviorRecorder {

    private BehaviorRecorder() {
    }

    public static void record(View view, String input) {
    }
}
