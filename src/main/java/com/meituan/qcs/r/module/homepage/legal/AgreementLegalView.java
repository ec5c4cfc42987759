/*
 * Shows the driver a legal-agreement dialog and routes the driver's answer. showLegalSignature
 * passes the driver's signature to the presenter, and showAgreementDialog builds a new dialog from
 * the server-provided LegalSignText, or from default strings and router URLs when that is absent.
 * Each link opens its URL in a web view. Confirming reports the signature back to the presenter,
 * and cancelling logs the driver out. setPresenter must run before attachView, detachView or
 * showLegalSignature, since those silently do nothing while the presenter is null.
 */
package com.meituan.qcs.r.module.homepage.legal;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.general.api.IAgreementLegalRouter;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.model.LegalSignText;
import com.meituan.qcs.r.module.homepage.workbench.WorkbenchManager;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginRouter;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginService;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.MessageInnerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AgreementLegalView implements GsonProvider.ErrorPolicyHolder {
    /**
     * When PatchProxy.isSupport accepts this redirect for a method, that method hands its
     * arguments to PatchProxy.accessDispatch and skips its own body; every method here except
     * setPresenter starts with that check.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = "AgreementLegalView";

    /**
     * Supplies string resources, the dialog's context and the host for opened web views.
     */
    Activity activity;
    /**
     * Looked up once in the constructor and may be null; it supplies the default agreement URLs.
     */
    private IAgreementLegalRouter agreementLegalRouter;
    public GsonProvider.Presenter presenter;
    /**
     * Holds only the most recently built dialog, so a later show can dismiss it first.
     */
    private QcsDialog dialog;

    public AgreementLegalView(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "dc7f756c4ada886100e583d5b0f52c61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "dc7f756c4ada886100e583d5b0f52c61");
            return;
        }
        agreementLegalRouter = ServiceLocator.getService(IAgreementLegalRouter.class);
        this.activity = activity;
    }

    public final void attachView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6420e1b7c08f984d080d9782df282d9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6420e1b7c08f984d080d9782df282d9e");
            return;
        }
        if (presenter != null) {
            presenter.onAttachView(this);
        }
    }

    public final void detachView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "fe7141371752aa89d041929cb61a2ae8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "fe7141371752aa89d041929cb61a2ae8");
            return;
        }
        if (presenter != null) {
            presenter.onDetachView(this);
        }
    }

    /**
     * driverStatus must be non-null, because its legalAgreementSignature field is read
     * unconditionally.
     */
    public final void showLegalSignature(DriverStatus driverStatus) {
        if (PatchProxy.isSupport(new Object[]{driverStatus}, this, quickRedirect, false, "4b7b5ed8347c027ba164109f7e39b408", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{driverStatus}, this, quickRedirect, false, "4b7b5ed8347c027ba164109f7e39b408");
            return;
        }
        if (presenter == null) {
            return;
        }
        presenter.checkLegalSignature(driverStatus.legalAgreementSignature);

    }

    @Override
    public final void showAgreementDialog(String signature, LegalSignText signText) {
        if (PatchProxy.isSupport(new Object[]{signature, signText}, this, quickRedirect, false, "47604fcbc5870821b396b2e5178f539a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{signature, signText}, this, quickRedirect, false, "47604fcbc5870821b396b2e5178f539a");
            return;
        }
        // Dismissing the previous dialog keeps at most one on screen, and rebuilding binds the
        // buttons to the new signature rather than an old one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = buildDialog(signature, signText);
        // Any exception from show, such as Android refusing a window for an activity that is no
        // longer valid, is swallowed, leaving dialog set but not showing.
        try {
            dialog.show();
        } catch (Exception e) {
            // a failure to show the dialog is ignored
        }
    }

    @Override
    public final void setPresenter(BasePresenter basePresenter) {
        // The cast is unchecked at compile time, so a presenter of any other type throws
        // ClassCastException here.
        presenter = (GsonProvider.Presenter) basePresenter;
    }

    private QcsDialog buildDialog(String signature, LegalSignText signText) {
        if (PatchProxy.isSupport(new Object[]{signature, signText}, this, quickRedirect, false, "dfc5f0c1fa835648cf6322dbe11566d9", 4611686018427387904L)) {
            return (QcsDialog) PatchProxy.accessDispatch(new Object[]{signature, signText}, this, quickRedirect, false, "dfc5f0c1fa835648cf6322dbe11566d9");
        }
        MessageInnerView massageDialog = new MessageInnerView(activity);
        // With no signText the default message is used; otherwise signText.content is shown as
        // given.
        massageDialog.setContentDetail(signText == null ? activity.getString(R.string.msg_agreement_legal) : signText.content);
        // A signText whose agreements list is null or empty still supplies content and title, but
        // falls back to the fixed service, privacy and pay links. For example, a server reply with
        // a title and an empty list shows the server title with those default links.
        if (signText == null || signText.agreements == null || signText.agreements.isEmpty()) {
            massageDialog.addLink(R.string.agreement_legal_service, view -> onServiceClick(view));
            massageDialog.addLink(R.string.agreement_legal_private, view -> onPrivacyClick(view));
            massageDialog.addLink(R.string.agreement_legal_pay, view -> onPayClick(view));

            // The unexpected-behaviour link is optional: it is added only when the router exists
            // and returns a non-empty URL for these placeholder arguments.
            if (agreementLegalRouter != null && !TextUtils.isEmpty(agreementLegalRouter.getUnexpectedBehaviorUrl(null, 0, null))) {
                massageDialog.addLink(R.string.agreement_legal_unexpected, view -> onUnexpectedClick(view));
            }

        } else {
            // Each server agreement becomes one link labelled with its name, in list order, and
            // its lambda captures that agreement for the click.
            for (final LegalSignText.Agreement agreement : signText.agreements) {
                massageDialog.addLink(agreement.name, view -> onAgreementItemClick(agreement, view));
            }
        }

        Activity activity = this.activity;
        // The title follows the same rule as the content: the default string when signText is
        // null, otherwise signText.title.
        QcsDialog.Builder builder = new QcsDialog.Builder(activity, signText == null ? activity.getString(R.string.title_agreement_legal) : signText.title);
        builder.contentView = massageDialog;
        QcsDialog.Builder buttonsBuilder = builder
                .positiveText(R.string.agreement_legal_ok)
                .negativeText(R.string.agreement_legal_cancel);
        // The listener captures the signature this dialog was built with, so agreeing always
        // reports that value even if another dialog is requested later.
        buttonsBuilder.onClickListener = (dialog, which) -> onDialogButtonClick(signature, dialog, which);
        return buttonsBuilder.build();
    }

    private void onAgreementItemClick(LegalSignText.Agreement agreement, View view) {
        if (PatchProxy.isSupport(new Object[]{agreement, view}, this, quickRedirect, false, "2c442316b07a3c8ce964fb8182582869", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{agreement, view}, this, quickRedirect, false, "2c442316b07a3c8ce964fb8182582869");
            return;
        }
        // Server agreements carry their own name and URL, so no router lookup is needed here.
        openAgreement(agreement.name, agreement.url);
    }

    private void onServiceClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "64ca34978b0bd22e5c275fca95146319", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "64ca34978b0bd22e5c275fca95146319");
            return;
        }
        // The label string is reused as the title, so the click report and the log name the link
        // exactly as the driver saw it.
        openAgreement(activity.getString(R.string.agreement_legal_service), agreementLegalRouter.getServiceAgreementUrl(null, 0, null));
    }

    private void onPrivacyClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "6b36bfbd6f7f2822872a228971496d8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "6b36bfbd6f7f2822872a228971496d8c");
            return;
        }
        openAgreement(activity.getString(R.string.agreement_legal_private), agreementLegalRouter.getPrivacyAgreementUrl(null, 0, null));
    }

    private void onPayClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "c9fa03133d6081167f7be214fae7671e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "c9fa03133d6081167f7be214fae7671e");
            return;
        }
        openAgreement(activity.getString(R.string.agreement_legal_pay), agreementLegalRouter.getPayAgreementUrl(null, 0, null));
    }

    private void onUnexpectedClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "77d3cf79e8438a2f1d402c6ba65bb906", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "77d3cf79e8438a2f1d402c6ba65bb906");
            return;
        }
        openAgreement(activity.getString(R.string.agreement_legal_unexpected), agreementLegalRouter.getUnexpectedBehaviorUrl(null, 0, null));
    }

    private void onDialogButtonClick(String signature, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{signature, dialog, Integer.valueOf(which)}, this, quickRedirect, false, "96302b1b3ab4fb6a9f2cdc463dbb5126", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{signature, dialog, Integer.valueOf(which)}, this, quickRedirect, false, "96302b1b3ab4fb6a9f2cdc463dbb5126");
            return;
        }
        // Agreeing notifies WorkbenchManager, logs, then sends the captured signature to the
        // presenter.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            WorkbenchManager.getInstance().onAgreeLegalAgreement();
            Logger.log(TAG, "agreeLegalSignature");
            presenter.agreeLegalSignature(signature);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            WorkbenchManager.getInstance().onRejectLegalAgreement();
            performLogout();
        }
        // The dialog is dismissed after every button, whichever branch ran.
        dialog.dismiss();
    }

    private void performLogout() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0a58caa228ba96c87c107de988affb80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0a58caa228ba96c87c107de988affb80");
            return;
        }
        // Both services are fetched before checking either; if one is missing, the driver stays
        // logged in and only a log line records it.
        ILoginRouter loginRouter = ServiceLocator.getService(ILoginRouter.class);
        ILoginService loginService = ServiceLocator.getService(ILoginService.class);
        if (loginService == null) {
            Logger.log(TAG, "perform logout loginService is null");
            return;
        }
        if (loginRouter == null) {
            Logger.log(TAG, "perform logout mLoginRouter is null");
            return;
        }
        // Logout runs on the IO scheduler while its result is delivered on the Android main
        // thread.
        rx.Observable<Object> observable = loginService.logout()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        // The result is handled by AgreementLegalView$1, which receives this view and the login
        // router.
        observable.subscribe(new AgreementLegalView$1(this, loginRouter));
    }

    private void openAgreement(String title, String url) {
        if (PatchProxy.isSupport(new Object[]{title, url}, this, quickRedirect, false, "435cee2667e51f7264f6d37eeb90b564", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title, url}, this, quickRedirect, false, "435cee2667e51f7264f6d37eeb90b564");
            return;
        }
        // The click is reported before the URL check, so a link with an empty URL is still counted
        // but opens nothing.
        WorkbenchManager.getInstance().onAgreementClick(title);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        IWebViewService webViewActivityService = ServiceLocator.getService(IWebViewService.class);
        // Opening needs both the web-view service and an activity; if either is missing the page
        // is not opened and only a log line is written.
        if (webViewActivityService != null && activity != null) {
            webViewActivityService.openWebView(activity, url);
            Logger.log(TAG, "open " + title + ", url: " + url);
        } else {
            Logger.log(TAG, "WebViewActivityService is null");
        }
    }
}
