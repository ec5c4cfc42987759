package com.meituan.qcs.r.module.splash.prelegal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.splash.model.ServiceAgreementInfo;

import java.util.List;

/**
 * The privacy consent asked on the splash before the app goes on.
 */
public final class PreAgreementContract {

    private PreAgreementContract() {
    }

    public interface View extends BaseView {

        /**
         * Asks the user to agree.
         *
         * @param serviceInfo   the service agreement's title, text and links; null when the app
         *                      could not build it
         * @param agreementUrls the agreement pages to agree to, in order; empty entries stand for
         *                      agreements the app has no page for
         */
        void showAgreements(@Nullable ServiceAgreementInfo serviceInfo, @NonNull List<String> agreementUrls);
    }

    public interface Presenter extends BasePresenter<View> {

        void loadPreAgreements();
    }
}
