package com.meituan.qcs.r.android.module.sos.ui;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.r.android.module.settings.R;
import com.meituan.qcs.r.android.module.sos.model.SosInfo;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.robust.ChangeQuickRedirect;

import rx.Observable;

/**
 * The SOS page: its views, its presenter and its data.
 */
public final class SosContract {

    private SosContract() {
    }

    public interface SosContractPresenter extends BasePresenter<SosContractView> {

        /** Reports this location for the trip each minute while the page is open. */
        void updateLocation(double longitude, double latitude);

        void submitSos(String orderId, int type, String content);

        void loadSosInfo();

        void dialPhone(@NonNull Activity activity, @NonNull String phone);

        void loadSosInfoPeriodically();
    }

    public interface SosContractModel {

        /** The info last fetched; empty before the first fetch. */
        @NonNull
        SosInfo getSosInfo();

        Observable<SosInfo> fetchSosInfo();

        /** True once the back end has marked the trip at risk. */
        Observable<Boolean> reportLocation(double longitude, double latitude, @Nullable String orderId);
    }

    /**
     * The views of the SOS page: the info block (or its empty state) and the state of marking the
     * trip at risk (adding, added, failed).
     */
    public static class SosContractView implements BaseView {

        public static ChangeQuickRedirect changeQuickRedirect;

        public final View rlAddingRiskLayout;
        public final View llAddRiskSuccess;
        public final View llAddRiskFailed;

        private final View infoLayout;
        private final View emptyView;
        private final TextView titleView;
        private final TextView subtitleView;
        private final TextView contentView;
        private final TextView tipView;
        private final TextView extraView;

        /** The page's presenter drives these views; they keep no reference to it. */
        @Override
        public void setPresenter(BasePresenter presenter) {
        }

        public SosContractView(Activity activity) {
            rlAddingRiskLayout = activity.findViewById(R.id.rl_adding_risk);
            llAddRiskSuccess = activity.findViewById(R.id.ll_add_risk_success);
            llAddRiskFailed = activity.findViewById(R.id.ll_add_risk_failed);
            infoLayout = activity.findViewById(R.id.ll_sos_info);
            emptyView = activity.findViewById(R.id.tv_sos_empty);
            titleView = (TextView) activity.findViewById(R.id.tv_sos_title);
            subtitleView = (TextView) activity.findViewById(R.id.tv_sos_subtitle);
            contentView = (TextView) activity.findViewById(R.id.tv_sos_content);
            tipView = (TextView) activity.findViewById(R.id.tv_sos_tip);
            extraView = (TextView) activity.findViewById(R.id.tv_sos_extra);
        }

        public void showSosInfo(@NonNull SosInfo sosInfo) {
            titleView.setText(sosInfo.title);
            subtitleView.setText(sosInfo.subtitle);
            contentView.setText(sosInfo.content);
            tipView.setText(sosInfo.tip);
            extraView.setText(sosInfo.extra);
            infoLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        public void showEmptySosInfo() {
            infoLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
