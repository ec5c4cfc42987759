package com.meituan.qcs.r.android.moduleconfig.ugcreport;

import com.meituan.qcs.r.module.ugcreport.IUgcWebUrlService;

/**
 * The app's road report web page.
 */
public class UgcReportWebService implements IUgcWebUrlService {

    private static final String WEB_URL = "https://ride.provider.example/r/fe/ugc/report";

    @Override
    public String getWebUrl() {
        return WEB_URL;
    }
}
