package com.meituan.qcs.r.module.homepage.workbench;

import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.bean.user.UserItem;
import com.meituan.qcs.r.module.homepage.api.IHomepageService;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.meituan.qcs.r.user.UserManager;

import java.util.List;

import rx.Observable;

/**
 * The workbench's requests to the back end; the driver's new state is kept in UserManager.
 */
public class WorkbenchModel {

    private IHomepageService service() {
        return NetworkManager.getInstance().create(IHomepageService.class);
    }

    public Observable<DriverStatus> workOn() {
        return service().workOn();
    }

    public Observable<DriverStatus> workOff() {
        return service().workOff();
    }

    public Observable<List<UserItem>> getPanelData() {
        return service().getPanelData();
    }

    public void saveDriverStatus(DriverStatus status) {
        UserManager.getInstance().updateDriverStatus(status);
    }

    public boolean isWorking() {
        return UserManager.getInstance().isWorkOn();
    }
}
