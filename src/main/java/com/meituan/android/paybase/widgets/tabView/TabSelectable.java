package com.meituan.android.paybase.widgets.tabView;

/**
 * A tab of TabRecycleView that shows whether it is the selected one.
 */
public interface TabSelectable {

    void setTabSelected(boolean selected);
}
