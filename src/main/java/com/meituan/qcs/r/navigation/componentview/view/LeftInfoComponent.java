package com.meituan.qcs.r.navigation.componentview.view;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the remaining distance and time.
 */
public interface LeftInfoComponent {

    void bind(@Nullable View container, @Nullable TextView label);

    /**
     * @param distance remaining metres
     * @param time     remaining seconds
     */
    void update(int distance, int time);

    void setNightMode(boolean isNightMode);
}
