package com.meituan.qcs.r.module.ugcreport.core;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.ugcreport.bean.IssueList;
import com.meituan.qcs.r.module.ugcreport.bean.ReportParams;

/**
 * The road report page and its presenter.
 */
public interface UgcReportContract {

    interface IView extends BaseView {

        /**
         * Shows that the issues are loading.
         */
        void isPreAgreementMockLegal();

        void showIssueList(IssueList issueList);

        /**
         * The issues could not be loaded; the page offers to try again.
         */
        void showRetryState();

        void onReportSuccess(String reportId);

        void showError(ApiException exception);

        /**
         * Seconds left before the success view closes the page.
         */
        void updateCountdown(long second);

        void onCountdownFinished();
    }

    interface IPresenter extends BasePresenter<IView> {

        void loadIssues();

        void report(ReportParams params);

        /**
         * Counts down the seconds the success view stays.
         */
        void startCountdown();
    }
}
