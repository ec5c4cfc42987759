package com.meituan.qcs.r.module.ugcreport;

/**
 * The web page of the road report, which the report page opens after a report.
 */
public interface IUgcWebUrlService {

    /**
     * The page's address without query; the report page appends its own.
     */
    String getWebUrl();
}
