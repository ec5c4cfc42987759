/*
 * Banner built in code that stacks a title line over a text line, and fills both from a
 * DriverServiceInfo.
 */
package com.meituan.qcs.r.module.im.inner.core.session.orgnaize.widgets;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.im.R;
import com.meituan.qcs.r.module.im.inner.model.DriverServiceInfo;

/**
 * Banner of a driver-service chat that shows the service's title and text.
 */
public class DriverServiceBanner extends LinearLayout {

    private final TextView titleView;
    private final TextView contentView;

    public DriverServiceBanner(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        // The resource ids let other code find these text views with findViewById.
        titleView.setId(R.id.im_driver_service_title);
        addView(titleView);
        contentView = new TextView(context);
        contentView.setId(R.id.im_driver_service_content);
        addView(contentView);
    }

    /**
     * info must not be null. Its title and content go straight into the two lines.
     */
    public void setDriverServiceInfo(DriverServiceInfo info) {
        titleView.setText(info.title);
        contentView.setText(info.content);
    }
}
