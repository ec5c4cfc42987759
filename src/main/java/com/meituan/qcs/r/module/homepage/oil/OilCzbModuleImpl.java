package com.meituan.qcs.r.module.homepage.oil;

import com.meituan.qcs.r.module.network.NetworkManager;

import rx.Observable;

/**
 * Asks the back end for the address of the fuel-station page.
 */
public final class OilCzbModuleImpl implements OilCzbContract.OilCzbModel {

    @Override
    public Observable<String> getPageUrl() {
        return NetworkManager.getInstance().create(IOilCzbService.class).getPageUrl()
                .map(data -> data.get("url").getAsString());
    }
}
