package com.tencent.map.navi;

/**
 * Declares show and hide hooks, with no other members, for implementers.
 */
public interface TNKMapNaviView$IRestAreaPanelListener {
    void hide();

    void show();
}
