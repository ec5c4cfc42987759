package com.meituan.qcs.r.module.base;

import android.view.View;

/**
 * What {@link BaseActivity} applies to the toolbar of a screen's layout. A subclass fills it in
 * {@link BaseActivity#configureToolbar(ToolbarConfig)}. A resource field left at -1 is not applied.
 */
public class ToolbarConfig {

    public int logoRes = -1;

    public int titleRes = -1;

    public int subtitleRes = -1;

    /** A title shown in the middle of the toolbar, in place of the action bar's own title. */
    public int centerTitleRes = -1;

    /** Whether the toolbar's navigation button goes back. */
    public boolean homeAsUp = true;

    /** What the navigation button does when homeAsUp is set; null goes back (onBackPressed). */
    public View.OnClickListener navigationListener;

    /**
     * Whether the screen wants the toolbar as its action bar; a screen that draws its own title
     * bar (and has no R.id.toolbar) sets it false.
     */
    public boolean showActionBar = true;

    public ToolbarConfig setShowActionBar(boolean show) {
        showActionBar = show;
        return this;
    }

    public ToolbarConfig setBackEnabled(boolean enabled) {
        homeAsUp = enabled;
        return this;
    }

    public ToolbarConfig setShowBack(boolean show) {
        return setBackEnabled(show);
    }

    public ToolbarConfig showBack(boolean show) {
        return setBackEnabled(show);
    }

    public ToolbarConfig setEnabled(boolean enabled) {
        return setBackEnabled(enabled);
    }

    public ToolbarConfig setTitle(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }
}
