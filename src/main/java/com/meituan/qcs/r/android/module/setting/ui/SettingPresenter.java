/*
 * On each attach, the presenter sets up the settings page's optional rows from what is registered:
 * the red dot is hidden, the blacklist row depends on the hook config's URL, and anomaly detection
 * depends on DetectionManager's config. Logout goes through ILoginService when present, with
 * results delivered on the main thread; otherwise the user is cleared locally. Detaching cancels a
 * pending logout and drops the view, and every callback checks the view for null first.
 */
package com.meituan.qcs.r.android.module.setting.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.setting.ISettingHookConfig;
import com.meituan.qcs.r.module.detection.DetectionManager;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginService;
import com.meituan.qcs.r.user.UserManager;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter of the settings page: shows the rows the app has pages for and signs the driver out.
 */
public class SettingPresenter implements SettingContract.Presenter {

    private static final String TAG = "SettingPresenter";

    private SettingContract.View view;

    private Subscription logoutSubscription;

    /**
     * Keeps a view from construction, which onAttachView then replaces; it is the attach call that
     * fills in the rows.
     */
    public SettingPresenter(SettingContract.View view) {
        this.view = view;
    }

    @Override
    public void onAttachView(SettingContract.View view) {
        this.view = view;
        view.hideRedDot();
        // The blacklist row is shown only when the app has a blacklist page.
        ISettingHookConfig hookConfig = ServiceLocator.get(ISettingHookConfig.class);
        // Needs both a registered config and a non-empty URL; either missing hides the row.
        if (hookConfig != null && !TextUtils.isEmpty(hookConfig.getBlacklistUrl())) {
            view.showBlacklistEntry();
        } else {
            view.hideBlacklistEntry();
        }
        DetectionManager.Config detectionConfig = DetectionManager.getConfig();
        // A null config counts as disabled, so the row is hidden.
        if (detectionConfig != null && detectionConfig.isEnabled()) {
            view.showAnomalyDetection();
        } else {
            view.hideAnomalyDetection();
        }
    }

    @Override
    public void onDetachView(SettingContract.View view) {
        // Cancels an in-flight logout so its callbacks stop once the page is gone; clearing the
        // view covers any callback that still arrives.
        if (logoutSubscription != null) {
            logoutSubscription.unsubscribe();
        }
        this.view = null;
    }

    /**
     * Through the login module when it is registered (it clears the stored user when the server
     * answers); without it the stored user is cleared here.
     */
    @Override
    public void logout(Activity activity) {
        ILoginService loginService = ServiceLocator.get(ILoginService.class);
        // Local fallback: the stored user is cleared and success is reported at once, with no
        // server call.
        if (loginService == null) {
            UserManager.getInstance().clearUser();
            if (view != null) {
                view.onLogoutSuccess();
            }
            return;
        }
        // observeOn moves the callbacks to the main thread, so touching the view there is allowed;
        // the subscription is kept for onDetachView.
        logoutSubscription = loginService.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Success is signalled by completion; any emitted values are ignored in
                        // onNext.
                        if (view != null) {
                            view.onLogoutSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(TAG, "logout failed: " + e.getMessage());
                        if (view != null) {
                            // String.valueOf turns a null message into the text "null" rather than
                            // failing.
                            view.showToast(String.valueOf(e.getMessage()));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }
}
