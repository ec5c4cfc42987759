package com.meituan.qcs.r.module.homepage.banner;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The workbench section of banners. It has no banner source yet, so it stays hidden; refresh asks
 * its presenter again.
 */
public class BannerAdapterView extends LinearLayout {

    /** The banner pager; set once a banner is bound. */
    public ViewHolder viewHolder;

    BannerPresenter presenter;

    public BannerAdapterView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void refresh() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * The banner pager of a bound banner.
     */
    public static class ViewHolder {

        public void pause() {
        }
    }
}
