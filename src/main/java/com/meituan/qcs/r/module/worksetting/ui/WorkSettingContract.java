package com.meituan.qcs.r.module.worksetting.ui;

import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingInfo;

/**
 * The work settings page as its presenter drives it.
 */
public interface WorkSettingContract {

    interface WorkSettingView extends BaseView {

        /**
         * A load starts: the page shows its progress (and its opening prompt once).
         */
        void setupToolbar();

        void onSettingLoaded(@Nullable WorkSettingInfo info);

        void onLoadFailed(@Nullable ApiException e);

        /**
         * A load ended, loaded or failed: the page closes its progress and shows what it holds.
         */
        void isPreAgreementMockLegal();
    }
}
