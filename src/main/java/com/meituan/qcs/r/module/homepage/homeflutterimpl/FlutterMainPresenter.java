package com.meituan.qcs.r.module.homepage.homeflutterimpl;

import com.meituan.qcs.r.module.homepage.mainpage.MainContract;
import com.meituan.qcs.r.module.homepage.mainpage.MainPresenter;

/**
 * The main page's presenter when the Flutter home is on. The Flutter engine is a host outside
 * this project, so it works as the native presenter.
 */
public class FlutterMainPresenter extends MainPresenter {

    public FlutterMainPresenter(MainContract.View view, MainContract.Router router) {
        super(view, router);
    }
}
