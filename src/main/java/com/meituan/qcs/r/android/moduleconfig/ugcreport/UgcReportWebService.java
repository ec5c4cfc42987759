/*
 * Builds the road report address by appending a path with no leading slash, so the front-end base
 * address must end with one.
 */
package com.meituan.qcs.r.android.moduleconfig.ugcreport;

import com.meituan.qcs.roc.android.RocConstants;
import com.meituan.qcs.r.module.ugcreport.IUgcWebUrlService;

/**
 * The app's road report web page.
 */
public class UgcReportWebService implements IUgcWebUrlService {

    @Override
    public String getWebUrl() {
        return RocConstants.H5Urls.getFeUrl() + "ugc/report";
    }
}
