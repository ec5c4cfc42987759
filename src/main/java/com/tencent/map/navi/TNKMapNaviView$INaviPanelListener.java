package com.tencent.map.navi;

/**
 * Declares two hooks, addView and removeView, for implementers to handle.
 */
public interface TNKMapNaviView$INaviPanelListener {
    void addView();

    void removeView();
}
