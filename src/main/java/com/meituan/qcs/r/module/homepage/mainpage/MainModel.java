/*
 * Serves the main page's back-end calls. Each read method asks NetworkManager for the homepage
 * service and returns its Observable unchanged, so subscribing, threading and error handling are
 * left to the caller. Saving a status only hands it to UserManager.
 */
package com.meituan.qcs.r.module.homepage.mainpage;

import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.module.homepage.api.IHomepageService;
import com.meituan.qcs.r.module.homepage.model.HomeInfo;
import com.meituan.qcs.r.module.homepage.model.ProviderListModel;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.meituan.qcs.r.user.UserManager;

import rx.Observable;

/**
 * The main page's requests to the back end; the driver's state is kept in UserManager.
 */
public class MainModel implements MainContract.Router {

    /**
     * NetworkManager is asked for the service on every call; this class keeps no field of it.
     */
    private IHomepageService service() {
        return NetworkManager.getInstance().create(IHomepageService.class);
    }

    @Override
    public Observable<DriverStatus> getDriverStatus() {
        return service().getDriverStatus();
    }

    @Override
    public Observable<DriverStatus> changeWorkStatus(boolean working) {
        // Both branches return the back end's DriverStatus, so a caller handles going on and going
        // off work the same way.
        return working ? service().workOn() : service().workOff();
    }

    @Override
    public Observable<DriverStatus> getUnderwayOrder() {
        return service().getUnderwayOrder();
    }

    @Override
    public Observable<HomeInfo> getHomeInfo() {
        return service().getHomeInfo();
    }

    @Override
    public Observable<ProviderListModel> getProviderList() {
        return service().getProviderList();
    }

    @Override
    public void saveDriverStatus(DriverStatus status) {
        UserManager.getInstance().updateDriverStatus(status);
    }
}
