package com.meituan.qcs.r.module.ugcreport.core;

import com.meituan.qcs.r.module.network.NetworkManager;
import com.meituan.qcs.r.module.ugcreport.bean.IssueList;
import com.meituan.qcs.r.module.ugcreport.bean.ReportParams;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * The road report's back-end calls: the issue catalogue and the report.
 */
public class UgcReportModel {

    private final UgcReportApi api = NetworkManager.getInstance().create(UgcReportApi.class);

    public Observable<IssueList> loadIssues() {
        return api.loadIssues();
    }

    /**
     * Sends the report; gives the id the back end gave it.
     */
    public Observable<String> report(ReportParams params) {
        return api.report(params).map(result -> result == null ? null : result.reportId);
    }

    /**
     * The back end's road report API.
     */
    public interface UgcReportApi {

        @GET("ugc/issues")
        Observable<IssueList> loadIssues();

        @POST("ugc/report")
        Observable<ReportResult> report(@Body ReportParams params);
    }

    /**
     * The answer to a report.
     */
    public static class ReportResult {
        public String reportId;
    }
}
