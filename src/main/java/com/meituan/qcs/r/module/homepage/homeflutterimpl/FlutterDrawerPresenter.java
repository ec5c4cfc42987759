package com.meituan.qcs.r.module.homepage.homeflutterimpl;

import com.meituan.qcs.r.module.homepage.drawer.DrawerMenuFragment;
import com.meituan.qcs.r.module.homepage.drawer.DrawerMenuModel;
import com.meituan.qcs.r.module.homepage.drawer.DrawerMenuPresenter;

/**
 * The drawer's presenter when the Flutter home is on; as the native one (the Flutter engine is a
 * host outside this project).
 */
public class FlutterDrawerPresenter extends DrawerMenuPresenter {

    public FlutterDrawerPresenter(DrawerMenuFragment view, DrawerMenuModel model) {
        super(view, model);
    }
}
