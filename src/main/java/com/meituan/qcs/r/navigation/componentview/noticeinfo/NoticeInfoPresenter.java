/*
 * Keeps the container and text view given to bind and drives both from showNotice. The notice
 * becomes the text, and the container is shown only when the notice is non-empty. The icon is not
 * kept, and setNightMode recolors only the text.
 */
package com.meituan.qcs.r.navigation.componentview.noticeinfo;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.qcs.r.navigation.R;
import com.meituan.qcs.r.navigation.componentview.view.NoticeInfoComponent;

/**
 * Shows the notice text; the notice line is hidden while there is none.
 */
public class NoticeInfoPresenter implements NoticeInfoComponent {
    @Nullable
    private View container;
    @Nullable
    private TextView text;

    @Override
    public void bind(@Nullable View container, @Nullable TextView text, @Nullable ImageView icon) {
        this.container = container;
        this.text = text;
        // Starts hidden. A null notice clears the text and collapses the container until a real
        // notice arrives.
        showNotice(null);
    }

    @Override
    public void showNotice(@Nullable String notice) {
        if (text != null) {
            text.setText(notice);
        }
        if (container != null) {
            container.setVisibility(TextUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setNightMode(boolean isNightMode) {
        if (text != null) {
            text.setTextColor(text.getResources().getColor(isNightMode
                    ? R.color.navNewNightTextColorPrimary : R.color.navNewDayTextColorPrimary));
        }
    }
}
