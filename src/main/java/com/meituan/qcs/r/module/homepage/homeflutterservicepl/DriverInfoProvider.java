package com.meituan.qcs.r.module.homepage.homeflutterservicepl;

import com.meituan.qcs.r.bean.user.DriverInfo;
import com.meituan.qcs.r.module.homepage.api.IHomepageService;
import com.meituan.qcs.r.module.network.NetworkManager;

import rx.Observable;

/**
 * The driver's information for the Flutter main page, asked from the back end.
 */
final class DriverInfoProvider {

    private DriverInfoProvider() {
    }

    static Observable<DriverInfo> getDriverInfo() {
        return NetworkManager.getInstance().create(IHomepageService.class).getDriverInfo();
    }
}
