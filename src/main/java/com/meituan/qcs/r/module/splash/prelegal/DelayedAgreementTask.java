package com.meituan.qcs.r.module.splash.prelegal;

/**
 * Loads the agreements of the consent prompt, posted by the splash a short while after it is
 * shown.
 */
public class DelayedAgreementTask implements Runnable {

    private final PreAgreementController controller;

    public DelayedAgreementTask(PreAgreementController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.agreementPresenter != null) {
            controller.agreementPresenter.loadPreAgreements();
        }
    }
}
