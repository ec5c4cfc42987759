package com.meituan.qcs.r.navigation.componentview.view;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows a notice line on the card; hidden while there is none.
 */
public interface NoticeInfoComponent {

    void bind(@Nullable View container, @Nullable TextView text, @Nullable ImageView icon);

    void showNotice(@Nullable String notice);

    void setNightMode(boolean isNightMode);
}
