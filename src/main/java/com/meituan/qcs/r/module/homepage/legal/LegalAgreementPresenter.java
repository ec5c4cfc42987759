/*
 * Drives the agreement view. checkLegalSignature fetches the text for a non-empty signature and
 * asks the view to show the dialog whether the fetch succeeds or fails. agreeLegalSignature posts
 * consent and, on success, clears the signature kept in PermissionGuide. Requests run on the IO
 * scheduler with results on the main thread. All requests are held in one CompositeSubscription,
 * which detach clears. The view field is set only by onAttachView, so results arriving before
 * attach or after detach reach no view.
 */
package com.meituan.qcs.r.module.homepage.legal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.homepage.model.LegalSignText;
import com.meituan.qcs.r.module.homepage.permission.guide.PermissionGuide;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Asks the driver to sign a new legal agreement: loads its text and shows it (the built-in text
 * when the back end has none), and sends the driver's agreement.
 */
public class LegalAgreementPresenter implements GsonProvider.Presenter {

    private static final String TAG = "LegalAgreementPresenter";

    private final LegalAgreementModel model;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private GsonProvider.ErrorPolicyHolder view;

    public LegalAgreementPresenter(GsonProvider.ErrorPolicyHolder view, LegalAgreementModel model) {
        // The view argument only registers this presenter; the field stays null until
        // onAttachView.
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void onAttachView(GsonProvider.ErrorPolicyHolder view) {
        this.view = view;
    }

    @Override
    public void onDetachView(GsonProvider.ErrorPolicyHolder view) {
        // clear unsubscribes pending requests but keeps the composite usable, so requests added
        // after a later attach still run.
        subscriptions.clear();
        this.view = null;
    }

    @Override
    public void checkLegalSignature(final String signature) {
        // A null or empty signature means there is nothing to sign, so no request is made and no
        // dialog is shown.
        if (TextUtils.isEmpty(signature)) {
            return;
        }
        subscriptions.add(model.getSignText(signature).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<LegalSignText>() {
                    @Override
                    public void onResponse(@Nullable LegalSignText signText) {
                        if (view != null) {
                            view.showAgreementDialog(signature, signText);
                        }
                    }

                    @Override
                    public void onFailed(@NonNull ApiException e) {
                        Logger.e(TAG, "load legal text failed: " + e.code);
                        if (view != null) {
                            // The driver is still asked to sign even when the text failed to load;
                            // the text passed is null.
                            view.showAgreementDialog(signature, null);
                        }
                    }
                }));
    }

    @Override
    public void agreeLegalSignature(String signature) {
        subscriptions.add(model.agree(signature).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<JsonElement>() {
                    @Override
                    public void onResponse(@Nullable JsonElement data) {
                        // The stored signature is cleared only after the back end accepts the
                        // consent. A failure leaves it set and only logs.
                        PermissionGuide.getInstance().setLegalAgreementSignature(null);
                    }

                    @Override
                    public void onFailed(@NonNull ApiException e) {
                        Logger.e(TAG, "agree legal signature failed: " + e.code);
                    }
                }));
    }
}
