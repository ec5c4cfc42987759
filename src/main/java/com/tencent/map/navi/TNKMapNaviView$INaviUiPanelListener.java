package com.tencent.map.navi;

/**
 * Declares show, hide and removeView hooks for implementers to handle.
 */
public interface TNKMapNaviView$INaviUiPanelListener {
    void hide();

    void removeView();

    void show();
}
