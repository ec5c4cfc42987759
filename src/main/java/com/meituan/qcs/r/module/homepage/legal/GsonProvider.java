package com.meituan.qcs.r.module.homepage.legal;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.homepage.model.LegalSignText;

/**
 * The legal agreement of the main page (obfuscated name of its contract): the view that shows
 * the agreement (ErrorPolicyHolder) and its presenter.
 */
public interface GsonProvider {

    interface ErrorPolicyHolder extends BaseView {

        /**
         * Asks the driver to sign the agreement of the signature; signText may be null.
         */
        void showAgreementDialog(String signature, LegalSignText signText);
    }

    interface Presenter extends BasePresenter<ErrorPolicyHolder> {

        /**
         * The driver has to sign the agreement of the signature when it is not empty.
         */
        void checkLegalSignature(String signature);

        void agreeLegalSignature(String signature);
    }
}
