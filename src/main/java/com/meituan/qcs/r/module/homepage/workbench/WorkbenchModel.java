package com.meituan.qcs.r.module.homepage.workbench;

import com.meituan.qcs.r.bean.user.UserItem;
import com.meituan.qcs.r.module.homepage.api.IHomepageService;
import com.meituan.qcs.r.module.homepage.mainpage.MainModel;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.meituan.qcs.r.user.UserManager;

import java.util.List;

import rx.Observable;

/**
 * The workbench's requests to the back end: the main page's (work on and off, the driver's new
 * state kept in UserManager) and the day's figures.
 */
public class WorkbenchModel extends MainModel {

    public Observable<List<UserItem>> getPanelData() {
        return NetworkManager.getInstance().create(IHomepageService.class).getPanelData();
    }

    public boolean isWorking() {
        return UserManager.getInstance().isWorkOn();
    }
}
