/*
 * Banner built in code with a fixed label above a line that holds the announcement text, which is
 * set later.
 */
package com.meituan.qcs.r.module.im.inner.core.session.orgnaize.widgets;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.im.R;

/**
 * Banner of a group chat that shows the group's announcement.
 */
public class GroupAnnouncementBanner extends LinearLayout {

    private final TextView announcementView;

    public GroupAnnouncementBanner(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The label never changes after this, so it is not kept in a field.
        TextView label = new TextView(context);
        label.setText(R.string.im_group_announcement);
        addView(label);
        announcementView = new TextView(context);
        announcementView.setId(R.id.im_group_announcement);
        addView(announcementView);
    }

    /**
     * Only the announcement line changes; the label stays.
     */
    public void setAnnouncement(String announcement) {
        announcementView.setText(announcement);
    }
}
