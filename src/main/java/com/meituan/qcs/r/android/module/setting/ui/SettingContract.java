package com.meituan.qcs.r.android.module.setting.ui;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;

/**
 * The settings page and its presenter.
 */
public interface SettingContract {

    interface View extends BaseView {

        void setPresenter(BasePresenter presenter);

        /** The user is signed out: the page leaves for the sign-in screen. */
        void onLogoutSuccess();

        void showToast(@NonNull String text);

        void showRedDot(String text);

        void hideRedDot();

        void showBlacklistEntry();

        void hideBlacklistEntry();

        void showAnomalyDetection();

        void hideAnomalyDetection();
    }

    interface Presenter extends BasePresenter<View> {

        /** Signs the driver out; the view hears onLogoutSuccess, or a toast on failure. */
        void logout(Activity activity);
    }
}
