/*
 * A vertical panel built in code: a heading, a container of figure lines, and an extra line. The
 * heading and the extra line are hidden until they are set with non-null values. setData rebuilds
 * the figure lines on every call.
 */
package com.meituan.qcs.r.module.homepage.workbench.databoard;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.bean.user.UserItem;
import com.meituan.qcs.r.module.homepage.IHomePageConfig;
import com.meituan.qcs.r.module.homepage.model.PanelItem;

import java.util.List;

/**
 * The workbench panel: its heading, the day's figures of the driver (one line each, "title value")
 * and an extra line.
 */
public class MainPanelAdapterView extends LinearLayout {

    private final TextView titleView;
    private final LinearLayout itemsView;
    private final TextView extraView;

    public MainPanelAdapterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        itemsView = new LinearLayout(context);
        itemsView.setOrientation(VERTICAL);
        extraView = new TextView(context);
        // Both single lines stay hidden until setInfo or setItem receives a non-null value.
        titleView.setVisibility(GONE);
        extraView.setVisibility(GONE);
        // The order in which the views are added sets their top-to-bottom order.
        addView(titleView);
        addView(itemsView);
        addView(extraView);
    }

    public void setData(List<UserItem> items) {
        // Clearing first makes each call replace the earlier lines, so an empty list leaves no
        // lines.
        itemsView.removeAllViews();
        for (UserItem item : items) {
            TextView line = new TextView(getContext());
            // For example, a title of "Orders" and a value of 5 give the line "Orders 5".
            line.setText(item.title + " " + item.value);
            itemsView.addView(line);
        }
    }

    /**
     * A null info clears the heading and hides it. Otherwise the heading shows the info's title.
     */
    public void setInfo(IHomePageConfig.PanelInfo info) {
        titleView.setText(info == null ? null : info.getTitle());
        titleView.setVisibility(info == null ? GONE : VISIBLE);
    }

    /**
     * A null item clears the extra line and hides it. Otherwise the line shows the item's title.
     */
    public void setItem(PanelItem item) {
        extraView.setText(item == null ? null : item.title);
        extraView.setVisibility(item == null ? GONE : VISIBLE);
    }
}
