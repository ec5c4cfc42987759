package com.meituan.qcs.r.module.homepage.legal;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginRouter;

import rx.Subscriber;

/**
 * The result of the logout after the driver rejected the legal agreement: the sign-in screen
 * opens and the page that asked closes.
 */
public final class AgreementLegalView$1 extends Subscriber<Object> {

    private final AgreementLegalView view;
    private final ILoginRouter loginRouter;

    public AgreementLegalView$1(AgreementLegalView view, ILoginRouter loginRouter) {
        this.view = view;
        this.loginRouter = loginRouter;
    }

    @Override
    public void onCompleted() {
        if (view.activity != null) {
            loginRouter.goToLogin(view.activity);
            view.activity.finish();
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.e("AgreementLegalView", "logout failed: " + e.getMessage());
    }

    @Override
    public void onNext(Object result) {
    }
}
