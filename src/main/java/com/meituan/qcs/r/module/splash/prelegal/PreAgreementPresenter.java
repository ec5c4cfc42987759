/*
 * Combines the splash config's service agreement with the agreement source's page URLs and hands
 * both to the attached view in a single showAgreements call. The view is held from onAttachView
 * until the matching onDetachView, and loadPreAgreements does nothing while no view is attached.
 */
package com.meituan.qcs.r.module.splash.prelegal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.splash.SplashConfig;
import com.meituan.qcs.roc.android.AgreementSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads what the consent prompt shows: the service agreement from the app's splash config and the
 * agreement pages from the agreement source.
 */
public class PreAgreementPresenter implements PreAgreementContract.Presenter {

    @NonNull
    private final SplashConfig splashConfig;
    @NonNull
    private final AgreementSource agreementSource;
    @Nullable
    private PreAgreementContract.View view;

    public PreAgreementPresenter(@NonNull SplashConfig splashConfig, @NonNull AgreementSource agreementSource) {
        this.splashConfig = splashConfig;
        this.agreementSource = agreementSource;
    }

    @Override
    public void onAttachView(PreAgreementContract.View view) {
        this.view = view;
    }

    @Override
    public void onDetachView(PreAgreementContract.View view) {
        // Only the instance that is currently held clears the reference, so a late detach from a
        // replaced view leaves the newer view attached.
        if (this.view == view) {
            this.view = null;
        }
    }

    @Override
    public void loadPreAgreements() {
        if (view == null) {
            return;
        }
        List<String> agreementUrls = agreementSource.getAgreementUrls();
        // A null URL list becomes an empty list to keep the view's non-null contract, while
        // getServiceInfo may still pass null through.
        view.showAgreements(splashConfig.getServiceInfo(),
                agreementUrls != null ? agreementUrls : new ArrayList<String>());
    }
}
