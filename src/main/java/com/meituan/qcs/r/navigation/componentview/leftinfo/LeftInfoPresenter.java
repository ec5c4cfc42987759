/*
 * Formats the remaining route into one label. bind keeps only the label, update writes the
 * distance and time through string resources, and setNightMode recolors the text. Each method does
 * nothing until a non-null label is bound.
 */
package com.meituan.qcs.r.navigation.componentview.leftinfo;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.r.navigation.R;
import com.meituan.qcs.r.navigation.componentview.view.LeftInfoComponent;

/**
 * Writes the remaining distance and time into the label, for example "12.5 km, 25 min".
 */
public class LeftInfoPresenter implements LeftInfoComponent {
    @Nullable
    private TextView label;

    @Override
    public void bind(@Nullable View container, @Nullable TextView label) {
        this.label = label;
    }

    @Override
    public void update(int distance, int time) {
        // Updates that come before bind, or after binding null, are dropped instead of throwing.
        if (label == null) {
            return;
        }
        // Under 1000 m the distance is shown in whole metres. From 1000 m it is divided into
        // kilometres as a float, so 12500 gives 12.5.
        String dist = distance < 1000
                ? label.getContext().getString(R.string.navigation_distance_m, distance)
                : label.getContext().getString(R.string.navigation_distance_km, distance / 1000f);
        // Whole minutes, rounded up, so the last minute still shows as 1.
        int minutes = (time + 59) / 60;
        label.setText(label.getContext().getString(R.string.navigation_left_info, dist, minutes));
    }

    @Override
    public void setNightMode(boolean isNightMode) {
        if (label != null) {
            label.setTextColor(label.getResources().getColor(isNightMode
                    ? R.color.navNewNightTextColorPrimary : R.color.navNewDayTextColorPrimary));
        }
    }
}
