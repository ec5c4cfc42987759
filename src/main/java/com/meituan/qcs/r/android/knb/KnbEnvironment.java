package com.meituan.qcs.r.android.knb;

import android.text.TextUtils;

import com.meituan.qcs.r.module.knb.KnbManager;
import com.sankuai.meituan.android.knb.KNBEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The environment the app hands the KNB web container at start: the common parameters of every
 * web page, read from the KNB info provider each time a page opens.
 */
public final class KnbEnvironment implements KNBEnvironment {

    @Override
    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        KnbManager.InfoProvider provider = KnbManager.getInstance().getInfoProvider();
        if (provider == null) {
            return params;
        }
        put(params, "token", provider.getUserToken());
        put(params, "userId", provider.getUserIdText());
        put(params, "accountId", provider.getAccountId());
        put(params, "deviceId", provider.getDeviceId());
        put(params, "cityCode", provider.getCityCode());
        put(params, "lat", provider.getLatitude2());
        put(params, "lng", provider.getLongitude2());
        put(params, "appName", provider.getAppName());
        return params;
    }

    private static void put(Map<String, String> params, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(name, value);
        }
    }
}
