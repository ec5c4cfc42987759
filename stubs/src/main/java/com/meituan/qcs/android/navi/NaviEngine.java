/*
 * Stand-in for the navigation engine's view (the map view with route guidance). It holds one
 * StandInMap, the guidance (NaviBase) and the view settings; nothing is drawn.
 */
package com.meituan.qcs.android.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.qcs.android.map.StandInMap;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.navi.base.NaviBase;
import com.meituan.qcs.android.navi.base.NaviViewSetting;

public class NaviEngine extends FrameLayout {
    private final StandInMap map = new StandInMap();
    private final NaviBase navigator = new NaviBase();
    private final NaviViewSetting viewSetting = new NaviViewSetting();

    public NaviEngine(Context context) {
        super(context);
    }

    public NaviEngine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QcsMap getQcsMap() {
        return map;
    }

    public NaviBase getNavigator() {
        return navigator;
    }

    public NaviViewSetting getNaviViewSetting() {
        return viewSetting;
    }
}
